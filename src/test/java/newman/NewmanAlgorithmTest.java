/*
 * Runs NewmanAlgorithm on small generated graphs and checks the communities it leaves in a
 * ThreadedResults. Each run registers one thread on the results, resets every vertex's
 * neighbourhood, starts the algorithm with a fresh Modularity quantifier, and then polls until the
 * results stop being in progress, failing after ten seconds. The tests check that the outcome
 * partitions the vertices, that the dataset keeps its links, and that a threshold no split reaches
 * leaves the graph whole.
 */
package newman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestGraphs.TWO_CLIQUES;
import static testsupport.TestGraphs.edges;
import static testsupport.TestGraphs.partitions;
import static testsupport.TestGraphs.set;

import quantifier.Modularity;

import export.ThreadedResults;

import graph.AdvancedVertex;
import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import testsupport.TestGraphs;

public class NewmanAlgorithmTest {

    /** Joined as Gui.runNewmanExperiment joins it. */
    private static ThreadedResults run(String edges) throws Exception {
        // Loads the edges as Newman vertices and runs with threshold 0.0.
        return run(TestGraphs.load(edges, "Newman"), 0.0);
    }

    private static ThreadedResults run(UndirectedGraph dataset, double threshold) throws Exception {
        ThreadedResults results = new ThreadedResults();
        results.registerThread();
        // Every vertex is cast to AdvancedVertex, so the dataset has to be loaded with a vertex
        // type that is one, as "Newman" is here.
        for (Enumeration<BasicVertexInterface> en = dataset.getVertices(); en.hasMoreElements();) {
            ((AdvancedVertex) en.nextElement()).resetNeighborhood();
        }
        new NewmanAlgorithm(dataset, threshold, results, new Modularity()).start();
        // awaitEnd fails the test if the run is still in progress after 10000 ms, so a run that
        // never ends fails instead of hanging the suite.
        TestGraphs.awaitEnd(results, 10000);
        return results;
    }

    @Test
    public void twoCliquesEndWithEveryVertexInOneCommunity() throws Exception {
        // the threads share one Modularity and their timing varies, so run it a few times
        for (int i = 0; i < 5; i++) {
            // partitions requires each of the eight ids in exactly one community; it does not fix
            // how many communities there are.
            assertTrue(partitions(run(TWO_CLIQUES), set(1, 2, 3, 4, 5, 6, 7, 8)));
        }
    }

    @Test
    public void runKeepsTheDatasetsLinks() throws Exception {
        UndirectedGraph dataset = TestGraphs.load(TWO_CLIQUES, "Newman");
        // Degrees are keyed by vertex object and taken before the run; the loop after the run
        // fails if any vertex of the dataset is left with more or fewer links.
        Map<BasicVertexInterface, Integer> degrees = new HashMap<BasicVertexInterface, Integer>();
        for (Enumeration<BasicVertexInterface> en = dataset.getVertices(); en.hasMoreElements();) {
            BasicVertexInterface vertex = en.nextElement();
            degrees.put(vertex, vertex.degree());
        }
        run(dataset, 0.0);
        for (Map.Entry<BasicVertexInterface, Integer> entry : degrees.entrySet()) {
            assertEquals("degree of " + entry.getKey().getID(), entry.getValue().intValue(), entry.getKey().degree());
        }
    }

    @Test
    public void splitBelowTheThresholdIsUndone() throws Exception {
        // no split reaches modularity 1, so the first one is undone and the graph stays whole
        ThreadedResults results = run(TestGraphs.load(TWO_CLIQUES, "Newman"), 1.0);
        // A set holding one set: the single community is the whole eight-vertex graph.
        assertEquals(set(set(1, 2, 3, 4, 5, 6, 7, 8)), TestGraphs.communities(results));
    }

    @Test
    public void disconnectedGraphEnds() throws Exception {
        // Two separate edges, 1-2 and 4-5; the run must end within the wait and place each of the
        // four ids in exactly one community.
        assertTrue(partitions(run(edges(1, 2, 4, 5)), set(1, 2, 4, 5)));
    }
}
