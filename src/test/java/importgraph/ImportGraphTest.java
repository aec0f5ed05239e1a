/*
 * Checks that an imported edge list yields vertices of the class its algorithm name selects, with
 * each edge linked both ways, and that the reader skips lines starting with # and stops reading at
 * the first line that is not two tab-separated ids.
 */
package importgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestGraphs.ids;
import static testsupport.TestGraphs.load;
import static testsupport.TestGraphs.set;

import cibc.CiBCVertex;

import eltano.EltanoVertex;

import graph.UndirectedGraph;

import org.junit.Test;

import newman.NewmanVertex;
import bridgebounding.BridgeBoundingVertex;

public class ImportGraphTest {

    @Test
    public void eachAlgorithmNameGivesItsVertexType() throws Exception {
        // Both Bridge Bounding orders map to the same vertex class, so names and types are
        // parallel arrays read at the same index.
        String[] names = {"Newman", "Bridge Bounding (1st Order)", "Bridge Bounding (2nd Order)", "Eltano", "CiBC"};
        Class<?>[] types = {NewmanVertex.class, BridgeBoundingVertex.class, BridgeBoundingVertex.class, EltanoVertex.class, CiBCVertex.class};
        for (int i = 0; i < names.length; i++) {
            UndirectedGraph g = load("1\t2\n", names[i]);
            assertEquals(names[i], types[i], g.getVertex(1).getClass());
            // Both directions are checked because the graph is undirected and a link recorded on
            // one side only would still pass a single hasLink check.
            assertTrue(names[i], g.getVertex(1).hasLink(g.getVertex(2)) && g.getVertex(2).hasLink(g.getVertex(1)));
        }
    }

    @Test
    public void commentsAreSkippedAndALineThatIsNotTwoIdsEndsTheImport() throws Exception {
        // "2 4" is split by a space, not a tab, so the import ends there and 5-6 is never read.
        UndirectedGraph g = load("# a comment\n1\t2\n2\t3\n2 4\n5\t6\n", "Eltano");
        assertEquals(set(1, 2, 3), ids(g));
        // Degree 2 (links to 1 and 3) shows the line that ended the import added no half edge
        // towards 4.
        assertEquals(2, g.getVertex(2).degree());
    }
}
