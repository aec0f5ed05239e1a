/*
 * Checks BFS reachability, and how a community's links split into those that stay inside it and
 * those that lead to another community.
 */
package graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestGraphs.community;

import org.junit.Test;

import testsupport.TestGraphs;

public class UndirectedGraphTest {

    @Test
    public void bfsFindsOnlyConnectedVertices() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.edges(1, 2, 2, 3, 4, 5), "Simple");
        // Vertex 1 reaches 3 through 2. The edge 4-5 is a separate piece, so 5 cannot be reached.
        assertTrue(g.BFS(g.getVertex(1), g.getVertex(3)));
        assertFalse(g.BFS(g.getVertex(1), g.getVertex(5)));
    }

    @Test
    public void shortLinksStayInsideAndLongLinksLeadIntoTheOther() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.TWO_CLIQUES, "Simple");
        UndirectedGraph left = community(g, 1, 2, 3, 4);
        UndirectedGraph right = community(g, 5, 6, 7, 8);
        // Twelve links stay inside the left clique, and 4:5 alone crosses to the right.
        assertEquals(12, left.getShortLinks().size());
        assertEquals(java.util.Arrays.asList("4:5"), left.getLongLinks(right));
    }
}
