/*
 * Runs CiBC on two small graphs and checks the results once it ends: a path that leaves nothing to
 * merge, and separate pairs that end merged into one community.
 */
package cibc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestGraphs.communities;
import static testsupport.TestGraphs.edges;
import static testsupport.TestGraphs.partitions;
import static testsupport.TestGraphs.set;

import export.Results;

import org.junit.Test;

import testsupport.TestGraphs;

public class CiBCAlgorithmTest {

    @Test
    public void pathWithNothingToMergeEnds() throws Exception {
        Results results = new Results();
        // Read as pairs, these are the edges 2-3, 2-6, 3-5 and 4-5, which form the path 6-2-3-5-4.
        new CiBCAlgorithm(TestGraphs.load(edges(2, 3, 2, 6, 3, 5, 4, 5), "CiBC"), results).start();
        TestGraphs.awaitEnd(results, 10000);
        assertTrue(partitions(results, set(2, 3, 4, 5, 6)));
    }

    @Test
    public void mergingGoesOnUntilAPassMergesNothing() throws Exception {
        // no clique links to the first one, so each pass merges one more into it
        Results results = new Results();
        // Three separate edges, 1-2, 3-4 and 5-6, with no link between them.
        new CiBCAlgorithm(TestGraphs.load(edges(1, 2, 3, 4, 5, 6), "CiBC"), results).start();
        TestGraphs.awaitEnd(results, 10000);
        assertEquals(set(set(1, 2, 3, 4, 5, 6)), communities(results));
    }
}
