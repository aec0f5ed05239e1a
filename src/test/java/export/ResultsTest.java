/*
 * Checks how Results reports elapsed time, community sizes and memberships, and how Report lays
 * out vertex ids. stamp writes the private start and end Calendar fields by reflection, so the
 * elapsed time is fixed rather than read from the clock.
 */
package export;

import static org.junit.Assert.assertEquals;
import static testsupport.TestGraphs.community;

import graph.UndirectedGraph;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Test;

import testsupport.TestGraphs;

public class ResultsTest {

    /**
     * The name must match a field declared by Results, or getDeclaredField throws.
     */
    private static void stamp(Results results, String name, long millis) throws Exception {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Field field = Results.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(results, time);
    }

    @Test
    public void timeElapsedCountsWholeUnits() throws Exception {
        Results results = new Results();
        stamp(results, "start", 0);
        // a whole second is left after the minutes
        stamp(results, "end", 93781000L);
        assertEquals("1 Days 2 Hours 3 Minutes 1 Seconds", results.getTimeElapsed());
    }

    @Test
    public void sizesAndCommunitiesPerVertex() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.edges(1, 2, 2, 3, 3, 4), "Simple");
        Results results = new Results();
        results.addCommunity(community(g, 1, 2, 3));
        results.addCommunity(community(g, 3, 4));
        assertEquals(3, results.getMaxCommunitySize());
        assertEquals(2, results.getMinCommunitySize());
        assertEquals(2, results.getAverageCommunitySize());
        // vertex 3 lies in both communities: 5 memberships over 4 vertices
        assertEquals(1.25, results.communitiesPerVertex(), 0);
    }

    @Test
    public void reportWritesSixteenIdsARow() throws Exception {
        UndirectedGraph g = TestGraphs.load(TestGraphs.path(16), "Simple");
        Results results = new Results();
        results.setProgress(true);
        results.addCommunity(g);
        results.setProgress(false);
        String report = new Report(results).toString();
        // The header "Community(1):17" plus two newlines is 17 characters, so the rows start right
        // after it. The 17 ids fill one row of 16 and leave 1 for the next row.
        String[] rows = report.substring(report.indexOf("Community(1):17\n\n") + 17).split("\n");
        assertEquals(16, rows[0].split("\t").length);
        assertEquals(1, rows[1].split("\t").length);
    }
}
