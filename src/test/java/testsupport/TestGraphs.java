/*
 * Builds tab-separated edge-list text, writes it to a temporary file and imports it through
 * ImportGraph, then reads vertex ids and communities back as sets of integers so tests can compare
 * them regardless of order. A test typically composes text with edges or path, loads it, runs
 * something, and checks the outcome with ids, communities or partitions. awaitEnd polls a results
 * object until its run stops or a deadline passes.
 */
package testsupport;

import static org.junit.Assert.assertFalse;

import export.DetectionResultsInterface;

import graph.BasicVertexInterface;
import graph.GraphInterface;
import graph.UndirectedGraph;

import importgraph.ImportGraph;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * Edge lists the tests write themselves, and what they read back from results.
 */
public final class TestGraphs {

    /** Two 4-cliques, {1,2,3,4} and {5,6,7,8}, joined by the edge 4-5. */
    public static final String TWO_CLIQUES = edges(1, 2, 1, 3, 1, 4, 2, 3, 2, 4, 3, 4, 4, 5, 5, 6, 5, 7, 5, 8, 6, 7, 6, 8, 7, 8);

    /**
     * Reads ids in pairs, one edge per line, so edges(1, 2, 4, 5) gives "1\t2\n4\t5\n"; an odd
     * count throws ArrayIndexOutOfBoundsException on the unpaired last id.
     */
    public static String edges(int... ids) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < ids.length; i += 2) {
            list.append(ids[i]).append('\t').append(ids[i + 1]).append('\n');
        }
        return list.toString();
    }

    /** The path 1-2-...-(length + 1). */
    public static String path(int length) {
        // length edges need 2 * length ids; path(2) gives edges(1, 2, 2, 3), and length 0 gives
        // the empty string.
        int[] ids = new int[2 * length];
        for (int i = 0; i < length; i++) {
            ids[2 * i] = i + 1;
            ids[2 * i + 1] = i + 2;
        }
        return edges(ids);
    }

    public static File write(String content) throws IOException {
        File file = File.createTempFile("edges", ".txt");
        // deleteOnExit removes the file only when the JVM exits, so every file written stays until
        // then.
        file.deleteOnExit();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * type is passed to the importer unchanged and selects the vertex class, as the algorithm
     * names in ImportGraphTest show.
     */
    public static UndirectedGraph load(String content, String type) throws IOException {
        return ImportGraph.importUndirectedGraph(write(content), type);
    }

    /** A community of g's own vertices with these ids. */
    public static UndirectedGraph community(UndirectedGraph g, int... ids) {
        UndirectedGraph community = new UndirectedGraph();
        for (int id : ids) {
            // Adds the vertex g returns for each id; an id g lacks passes whatever getVertex
            // returns for it.
            community.addVertex(g.getVertex(id));
        }
        return community;
    }

    public static Set<Integer> ids(GraphInterface graph) {
        Set<Integer> ids = new HashSet<Integer>();
        for (Enumeration<BasicVertexInterface> en = graph.getVertices(); en.hasMoreElements();) {
            ids.add(en.nextElement().getID());
        }
        return ids;
    }

    public static Set<Set<Integer>> communities(DetectionResultsInterface results) {
        Set<Set<Integer>> communities = new HashSet<Set<Integer>>();
        for (Enumeration<GraphInterface> en = results.getCommunities(); en.hasMoreElements();) {
            communities.add(ids(en.nextElement()));
        }
        return communities;
    }

    /** Every id lies in exactly one community. */
    public static boolean partitions(DetectionResultsInterface results, Set<Integer> ids) {
        Set<Integer> seen = new HashSet<Integer>();
        for (Enumeration<GraphInterface> en = results.getCommunities(); en.hasMoreElements();) {
            for (Integer id : ids(en.nextElement())) {
                // add returns false for an id already seen, meaning two communities share it.
                if (!seen.add(id)) {
                    return false;
                }
            }
        }
        // Also false when a community holds an id outside ids or some id lies in no community.
        return seen.equals(ids);
    }

    public static void awaitEnd(DetectionResultsInterface results, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        // Polls every 20 ms, so the wait can run past the deadline by at most one sleep.
        while (results.inProgress() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a run that ended just as the deadline passed still
        // counts as ended.
        assertFalse("the run did not end", results.inProgress());
    }

    @SafeVarargs
    public static <T> Set<T> set(T... items) {
        return new HashSet<T>(java.util.Arrays.asList(items));
    }
}
