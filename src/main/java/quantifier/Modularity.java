/*
 * Scores a set of communities by link fractions. getStrength rebuilds a k-by-k matrix for k
 * communities. Its diagonal holds the share of all links inside each community, and its other
 * cells the share linking two communities. The score sums each diagonal entry minus the square of
 * its row's off-diagonal sum, and every intermediate value is printed.
 */
package quantifier;

import export.DetectionResultsInterface;

import graph.BasicVertexInterface;
import graph.GraphInterface;

import java.util.Enumeration;
import java.util.Vector;

public class Modularity implements QuantifierInterface {
    private double[][] matrix;
    /**
     * Set by each getStrength call and read by the helpers, which take no arguments.
     */
    private DetectionResultsInterface results;
    private double q;

    /**
     * Matrix and totals are rebuilt from the given results on every call. One call runs at a
     * time, over the communities there were when its matrix was sized.
     */
    public synchronized double getStrength(DetectionResultsInterface results) {
        this.results = results;
        q = 0;
        initMatrix();
        allocateValues();
        q = calculateQ(getRows());
        System.out.println("Modularity:" + q);
        return q;
    }

    private void initMatrix() {
        // Sized by the community count at this moment; the helpers index communities 0..k-1
        // against it.
        matrix = new double[results.getSize()][results.getSize()];
    }

    private void allocateValues() {
        double totalLinks = getTotalLinks();
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                GraphInterface communityI = results.getCommunity(i);
                GraphInterface communityJ = results.getCommunity(j);
                if (i == j) {
                    // A one-vertex community gets 0 directly, without asking for its short links.
                    if (communityI.getSize() == 1) {
                        matrix[i][j] = 0;
                    } else {
                        // The short-link count is halved before dividing; e.g. 8 short links with
                        // 10 total links give 4/10 = 0.4.
                        double shortLinks = (communityI.getShortLinks().size() / 2.0);
                        System.out.println("ShortLinks[" + i + "]:" + shortLinks);
                        System.out.println("TotalLinks[" + i + "]:" + totalLinks);
                        matrix[i][j] = shortLinks / totalLinks;
                        System.out.println("Short Links Fraction[" + i + "," + i + ",]:" + matrix[i][i]);
                    }
                } else {
                    // Not halved; e.g. 1 long link to community j with 10 total links gives 0.1.
                    double longLinks = communityI.getLongLinks(communityJ).size();
                    System.out.println("LongLinks[" + i + "," + j + "]:" + longLinks);
                    System.out.println("totalLinks[" + i + "," + j + "]:" + totalLinks);
                    matrix[i][j] = longLinks / totalLinks;
                    System.out.println("Long Links Fraction[" + i + "," + j + "]:" + matrix[i][j]);

                }
            }
        }
    }

    /**
     * Squares each community's off-diagonal row sum; e.g. fractions 0.1 and 0.2 give 0.09.
     */
    private double[] getRows() {
        double[] rows = new double[matrix.length];
        for (int i = 0; i < rows.length; i++) {
            double sum = 0;
            for (int j = 0; j < rows.length; j++) {
                if (i != j) {
                    sum += matrix[i][j];
                }
            }
            rows[i] = Math.pow(sum, 2);
            System.out.println("Row[" + i + "]:" + rows[i]);
        }
        return rows;
    }

    /**
     * Example: a diagonal of 0.4 with a row value of 0.09 adds 0.31 to q.
     */
    private double calculateQ(double[] rows) {
        double q = 0;
        for (int i = 0; i < rows.length; i++) {
            q += (matrix[i][i] - rows[i]);
        }
        return q;
    }

    /**
     * Sums the degrees of distinct vertices across all communities, so a vertex in two communities
     * counts once; e.g. a triangle gives 2+2+2 = 6, which is 3 links.
     */
    private double getTotalLinks() {
        double totalLinks = 0;
        Vector<BasicVertexInterface> visitedVertices = new Vector<BasicVertexInterface>();
        for (int i = 0; i < matrix.length; i++) {
            GraphInterface communityI = results.getCommunity(i);
            Enumeration<BasicVertexInterface> vertices = communityI.getVertices();
            while (vertices.hasMoreElements()) {
                BasicVertexInterface vertex = vertices.nextElement();
                if (!visitedVertices.contains(vertex)) {
                    totalLinks += vertex.degree();
                    visitedVertices.add(vertex);
                }
            }
        }
        // each link is counted once from each of its endpoints
        return totalLinks / 2;
    }
}
