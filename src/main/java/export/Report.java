/*
 * Builds a plain-text report from detection results: a header of '#' summary lines, including
 * modularity, followed by each community with its size and vertex IDs.
 */
package export;

import graph.BasicVertexInterface;

import java.util.Enumeration;

import quantifier.Modularity;

public class Report {

    private DetectionResultsInterface results;

    private Modularity modularity;

    public Report(DetectionResultsInterface results) {
        this.results = results;
        modularity = new Modularity();
    }

    public String toString() {
        String report = "";

        // The maximum and minimum size getters read the first community directly, so results must
        // hold at least one community before this runs.
        report += "#Number of communities:" + results.getSize() + "\n\n";
        report += "#Maximum community size:" + results.getMaxCommunitySize() + "\n\n";
        report += "#Minimum community size:" + results.getMinCommunitySize() + "\n\n";
        report += "#Average community size:" + results.getAverageCommunitySize() + "\n\n";
        report += "#Communities per vertex:" + results.communitiesPerVertex() + "\n\n";
        report += "#Time elapsed:" + results.getTimeElapsed() + "\n\n";
        report += "#Modularity:" + String.valueOf(modularity.getStrength(results)) + "\n\n";

        for (int i = 0; i < results.getSize(); i++) {

            // Counts the IDs already written for this community, which drives the line breaking
            // below.
            int y = 0;
            int communitySize = results.getCommunity(i).getSize();
            report += "Community(" + (i + 1) + "):" + communitySize + "\n\n";
            Enumeration<BasicVertexInterface> en = results.getCommunity(i).getVertices();

            while (en.hasMoreElements()) {
                report += en.nextElement().getID();
                y++;

                // IDs are tab-separated, with a newline after every 16th ID and after the last, so
                // 20 vertices give a line of 16 and a line of 4.
                if (y % 16 != 0 && y != communitySize) {
                    report += "\t";
                } else {
                    report += "\n";
                }
            }
            report += "\n";
        }
        return report;
    }
}
