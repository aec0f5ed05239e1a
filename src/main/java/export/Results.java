/*
 * Collects the community graphs produced by a detection run and derives statistics over them.
 * Calling setProgress(true) and later setProgress(false) brackets the run, stamping the start and
 * end times that getTimeElapsed subtracts, so both calls must come first. A vertex may sit in
 * several communities, and communitiesPerVertex measures that overlap.
 */
package export;

import graph.BasicVertexInterface;
import graph.GraphInterface;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Results implements DetectionResultsInterface {

    /**
     * Millisecond lengths of each unit used to split the elapsed time; DAY is 86,400,000, which
     * still fits in an int.
     */
    private static final int DAY = 60 * 60 * 24 * 1000;

    private static final int HOUR = 60 * 60 * 1000;

    private static final int MINUTE = 60 * 1000;

    private static final int SECOND = 1000;

    private Calendar start;

    private Calendar end;

    private Vector<GraphInterface> communities;

    private boolean inProgress;

    public Results() {
        communities = new Vector<GraphInterface>();

        // A new instance reports in progress even though no start time exists until
        // setProgress(true) is called.
        inProgress = true;
    }

    public void addCommunity(GraphInterface community) {
        communities.add(community);
    }

    public GraphInterface getCommunity(int i) {
        return communities.get(i);
    }

    public Enumeration<GraphInterface> getCommunities() {
        return communities.elements();
    }

    public int getSize() {
        return communities.size();
    }

    public int getMaxCommunitySize() {
        // Reads index 0 before looping, so with no communities this throws instead of returning a
        // value.
        int max = communities.get(0).getSize();
        for (int i = 1; i < communities.size(); i++) {
            if (communities.get(i).getSize() > max) {
                max = communities.get(i).getSize();
            }
        }
        return max;
    }

    public int getMinCommunitySize() {
        int min = communities.get(0).getSize();
        for (int i = 1; i < communities.size(); i++) {
            if (communities.get(i).getSize() < min) {
                min = communities.get(i).getSize();
            }
        }
        return min;
    }

    public int getAverageCommunitySize() {
        // Guards the division below; the mean uses integer division, so sizes 3, 4 and 4 give 11 /
        // 3 = 3.
        if (getSize() == 0) {
            return 0;
        }
        int sum = 0;
        Enumeration<GraphInterface> en = communities.elements();
        while (en.hasMoreElements()) {
            sum += en.nextElement().getSize();
        }
        return sum / communities.size();
    }

    public boolean inProgress() {
        return inProgress;
    }

    public void setProgress(boolean inProgress) {
        this.inProgress = inProgress;
        // True stamps the start time and false the end time; each call overwrites the earlier
        // stamp.
        if (inProgress) {
            start = Calendar.getInstance();
        } else {
            end = Calendar.getInstance();
        }
    }

    public double communitiesPerVertex() {
        long total = 0;
        Hashtable<BasicVertexInterface, Integer> vertices = new Hashtable<BasicVertexInterface, Integer>();

        for (int i = 0; i < communities.size(); i++) {
            Enumeration<BasicVertexInterface> communityVertices = communities.get(i).getVertices();
            while (communityVertices.hasMoreElements()) {
                BasicVertexInterface vertex = communityVertices.nextElement();
                // Each distinct vertex is counted once, even when it is met again in later
                // communities.
                if (!vertices.containsKey(vertex)) {
                    int found = 0;
                    for (int j = 0; j < communities.size(); j++) {
                        // Membership is tested by vertex ID against every community, including the
                        // one it was found in.
                        if (communities.get(j).contains(vertex.getID())) {
                            found++;
                        }
                    }
                    vertices.put(vertex, found);
                }
            }
        }

        Enumeration<Integer> values = vertices.elements();
        while (values.hasMoreElements()) {
            total += values.nextElement().intValue();
        }
        // Mean membership count: vertices in 1, 1 and 2 communities give 4 / 3 ≈ 1.33; with no
        // vertices this is 0.0 / 0, which yields NaN.
        return (double) total / vertices.size();
    }

    public String getTimeElapsed() {

        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;

        // Needs both setProgress(true) and setProgress(false) to have run, since start and end
        // stay null until then.
        long leftMillis = end.getTimeInMillis() - start.getTimeInMillis();

        // Units are peeled off largest first: 3,725,000 ms gives 1 hour with 125,000 left, then 2
        // minutes with 5,000 left, then 5 seconds, and leftover milliseconds are dropped.
        if (leftMillis >= DAY) {
            days = leftMillis / DAY;
            leftMillis %= DAY;
        }
        if (leftMillis >= HOUR) {
            hours = leftMillis / HOUR;
            leftMillis %= HOUR;
        }
        if (leftMillis >= MINUTE) {
            minutes = leftMillis / MINUTE;
            leftMillis %= MINUTE;
        }
        if (leftMillis >= SECOND) {
            seconds = leftMillis / SECOND;
            leftMillis %= SECOND;
        }
        return days + " Days " + hours + " Hours " + minutes + " Minutes " + seconds + " Seconds";
    }
}
