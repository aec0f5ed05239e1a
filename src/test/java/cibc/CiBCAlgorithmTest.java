package cibc;

import static org.junit.Assert.assertTrue;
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
        new CiBCAlgorithm(TestGraphs.load(edges(2, 3, 2, 6, 3, 5, 4, 5), "CiBC"), results).start();
        TestGraphs.awaitEnd(results, 10000);
        assertTrue(partitions(results, set(2, 3, 4, 5, 6)));
    }
}
