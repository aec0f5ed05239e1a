/*
 * Checks the two labels of an ExperimentStatistics panel, which read "1" and "3.0" for one
 * three-vertex community and "1" and "2.0" for one two-vertex community. One test adds a community
 * after the panel is attached and waits for the labels to catch up while the run is still in
 * progress; the other ends the run before attaching and expects the final values.
 */
package userinterface;

import static org.junit.Assert.assertArrayEquals;
import static userinterface.GuiDriver.texts;

import export.Results;

import java.util.Arrays;

import org.junit.Test;

import testsupport.TestGraphs;

public class ExperimentStatisticsTest {

    @Test
    public void showsWhatARunInProgressHasFound() throws Exception {
        Results results = new Results();
        ExperimentStatistics statistics = new ExperimentStatistics();
        // Attached before any community exists, so the panel has to notice the later addCommunity
        // on its own.
        statistics.setResults(results);
        results.addCommunity(TestGraphs.load(TestGraphs.edges(1, 2, 2, 3), "Simple"));
        String[] expected = {"1", "3.0"};
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds because nothing here triggers the panel to update; the
        // labels change on the panel's own schedule.
        while (!Arrays.equals(expected, texts(statistics)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Ended only after the loop, so the expected values were read while the run was still in
        // progress.
        results.setProgress(false);
        assertArrayEquals(expected, texts(statistics));
    }

    @Test
    public void showsTheFinalValuesOfARunThatEndedBeforeTheFirstLook() throws Exception {
        Results results = new Results();
        results.addCommunity(TestGraphs.load(TestGraphs.edges(1, 2), "Simple"));
        // Progress is false before setResults, so the panel never sees this run in progress.
        results.setProgress(false);
        ExperimentStatistics statistics = new ExperimentStatistics();
        statistics.setResults(results);
        // Half a second gives the panel time to take its first look at the ended run.
        Thread.sleep(500);
        assertArrayEquals(new String[] {"1", "2.0"}, texts(statistics));
    }
}
