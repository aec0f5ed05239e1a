/*
 * Contract for a finished or running community detection: the list of community graphs, summary
 * statistics over them, a progress flag and elapsed time, all read by Report.
 */
package export;

import graph.GraphInterface;

import java.util.Enumeration;

public interface DetectionResultsInterface {

    public void addCommunity(GraphInterface community);

    public GraphInterface getCommunity(int i);

    public Enumeration<GraphInterface> getCommunities();

    public int getSize();

    public int getMaxCommunitySize();

    public int getMinCommunitySize();

    public int getAverageCommunitySize();

    public boolean inProgress();

    public double communitiesPerVertex();

    public String getTimeElapsed();
}
