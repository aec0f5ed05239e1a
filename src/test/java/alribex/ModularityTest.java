package alribex;

import static org.junit.Assert.assertEquals;

import export.Results;

import graph.UndirectedGraph;

import org.junit.Test;

import testsupport.TestGraphs;

public class ModularityTest {

    @Test
    public void twoCliquesSplitAtTheirBridge() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.TWO_CLIQUES, "Simple");
        Results results = new Results();
        for (int first = 1; first <= 5; first += 4) {
            UndirectedGraph community = new UndirectedGraph();
            for (int id = first; id < first + 4; id++) {
                community.addVertex(g.getVertex(id));
            }
            results.addCommunity(community);
        }
        // twice 6/13 inside less (1/13) squared across
        assertEquals(0.911242603550296, new Modularity().getStrength(results), 1e-12);
    }
}
