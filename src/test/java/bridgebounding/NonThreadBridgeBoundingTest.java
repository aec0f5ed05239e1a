/*
 * Runs the sequential bridge-bounding variant on small graphs, once at first order and once at
 * second, and checks the communities it records. Each case starts the thread, waits with a limit
 * of 10000 for it to end, then compares vertex sets.
 */
package bridgebounding;

import static org.junit.Assert.assertEquals;
import static testsupport.TestGraphs.TWO_CLIQUES;
import static testsupport.TestGraphs.communities;
import static testsupport.TestGraphs.set;

import export.Results;

import org.junit.Test;

import testsupport.TestGraphs;

public class NonThreadBridgeBoundingTest {

    @Test
    public void firstAndSecondOrderSplitTheCliques() throws Exception {
        String[] names = {"Bridge Bounding (1st Order)", "Bridge Bounding (2nd Order)"};
        for (int order = 0; order < names.length; order++) {
            Results results = new Results();
            // The only link between the cliques, 4:5, shares no neighbours, so its first-order
            // value is 1 - 0 = 1, above 0.5, and the walk stops there.
            new NonThreadBridgeBounding(TestGraphs.load(TWO_CLIQUES, names[order]), 0.5f, results, order == 1).start();
            TestGraphs.awaitEnd(results, 10000);
            assertEquals(names[order], set(set(1, 2, 3, 4), set(5, 6, 7, 8)), communities(results));
        }
    }

    @Test
    public void secondOrderKeepsAnEdgeOfTwoDegreeOneEndsBelowTheThreshold() throws Exception {
        // no other edges to average, so the metric stays within the edge's own value, 1
        Results results = new Results();
        // Both ends have degree 1, so the first-order value is 1 and the second-order metric is
        // 0.7 * 1 = 0.7, not above 1.0.
        new NonThreadBridgeBounding(TestGraphs.load(TestGraphs.edges(1, 2), "Bridge Bounding (2nd Order)"), 1.0, results, true).start();
        TestGraphs.awaitEnd(results, 10000);
        assertEquals(set(set(1, 2)), communities(results));
    }
}
