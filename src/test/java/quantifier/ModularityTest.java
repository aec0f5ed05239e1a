/*
 * Splits TWO_CLIQUES into its two cliques and checks Modularity.getStrength against
 * 0.911242603550296, which is 154/169, that is 156/169 less 2/169.
 */
package quantifier;

import static org.junit.Assert.assertEquals;
import static testsupport.TestGraphs.community;

import export.Results;

import graph.UndirectedGraph;

import org.junit.Test;

import testsupport.TestGraphs;

public class ModularityTest {

    @Test
    public void twoCliquesSplitAtTheirBridge() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.TWO_CLIQUES, "Simple");
        Results results = new Results();
        results.addCommunity(community(g, 1, 2, 3, 4));
        results.addCommunity(community(g, 5, 6, 7, 8));
        // twice 6/13 inside less (1/13) squared across
        assertEquals(0.911242603550296, new Modularity().getStrength(results), 1e-12);
    }
}
