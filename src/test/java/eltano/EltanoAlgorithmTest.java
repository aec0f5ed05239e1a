/*
 * Runs Eltano with threshold 1 on two cliques joined by the single link 4:5, and expects each
 * clique back as its own community once the run ends.
 */
package eltano;

import static org.junit.Assert.assertEquals;
import static testsupport.TestGraphs.TWO_CLIQUES;
import static testsupport.TestGraphs.communities;
import static testsupport.TestGraphs.set;

import export.Results;

import org.junit.Test;

import testsupport.TestGraphs;

public class EltanoAlgorithmTest {

    @Test
    public void splitsTheCliques() throws Exception {
        Results results = new Results();
        new EltanoAlgorithm(TestGraphs.load(TWO_CLIQUES, "Eltano"), 1f, results).start();
        TestGraphs.awaitEnd(results, 10000);
        assertEquals(set(set(1, 2, 3, 4), set(5, 6, 7, 8)), communities(results));
    }
}
