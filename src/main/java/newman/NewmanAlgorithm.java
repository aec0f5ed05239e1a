/*
 * Splits a graph into communities by repeated edge removal, running as a thread. Each pass of run
 * does a breadth-first traversal from every vertex and turns shortest-path counts into edge scores
 * summed in edgesBetweeness. It then cuts the top-scoring edge and checks whether the graph split.
 * A split-off part goes to a new thread while this one keeps the rest, unless the modularity of
 * the shared results falls below the threshold; in that case the cut is undone and the component
 * is stored as one community. Per-root tables and vertex distance and weight are cleared after
 * each root so the next traversal starts fresh.
 */
package newman;

import export.ThreadedResults;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;
import graph.Vertex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import quantifier.Modularity;

public class NewmanAlgorithm extends Thread {

    /**
     * Lowest modularity strength at which a split is kept; below it the cut is undone.
     */
    private double threshold;
    private UndirectedGraph g;
    private ThreadedResults results;
    private Modularity modularity;
    /**
     * One entry per vertex dequeued during the current root's traversal, in dequeue order: the
     * vertex first, then its neighbors one level deeper.
     */
    private Vector<Vector<NewmanVertex>> adjacencyList;
    /**
     * Score of each vertex gathered from its deeper neighbors during the current root's back pass;
     * a vertex absent here had no deeper neighbors.
     */
    private Hashtable<Vertex, Double> verticesScores;
    // edges are keyed as "sourceId:destinationId"
    private Hashtable<String, Double> edgesScores;
    /**
     * Edge scores summed over every root of the current pass; emptied after each cut.
     */
    private Hashtable<String, Double> edgesBetweeness;
    /**
     * Roots traversed over this thread's whole run, used only in the progress print.
     */
    private int checked;

    public NewmanAlgorithm(UndirectedGraph g, double threshold, ThreadedResults results, Modularity modularity) {
        this.g = g;
        this.threshold = threshold;
        this.results = results;
        this.modularity = modularity;
        adjacencyList = new Vector<Vector<NewmanVertex>>();
        edgesScores = new Hashtable<String, Double>();
        edgesBetweeness = new Hashtable<String, Double>();
        verticesScores = new Hashtable<Vertex, Double>();
        checked = 0;
    }

    @Override
    public void run() {
        String edgeWithHighestBetweeness = null;
        // A graph of one vertex or none has nothing to split and is stored as it is after the
        // loop.
        while (g.getSize() > 1) {
            NewmanVertex root = null;
            Enumeration<BasicVertexInterface> en = g.getVertices();
            while (en.hasMoreElements()) {
                // After this loop root holds the last vertex enumerated, and createSubgraph below
                // starts from it.
                root = (NewmanVertex) en.nextElement();
                checked++;
                System.out.println("Traversing for new root:" + root.getID() + " Already checked:" + checked);
                traverseGraph(root);
                // The back pass needs this traversal's adjacencyList, distances and weights, so
                // clearing and resetVertices must come after it. Without the reset, every vertex
                // would keep a distance other than -1 and the next traversal would reach only its
                // root.
                setVerticesEdgesScores();
                adjacencyList.clear();
                setBetweeness();
                verticesScores.clear();
                edgesScores.clear();
                resetVertices();
            }
            // no edge is left to cut: what is left in g ends as one community, as below
            if (edgesBetweeness.isEmpty()) {
                break;
            }
            // Scores are recomputed from scratch each pass, on the graph left by the previous cut.
            edgeWithHighestBetweeness = removeEdgeWithMaxBetweeness();
            System.out.println("Edge:" + edgeWithHighestBetweeness);
            edgesBetweeness.clear();
            // sg is root's component after the cut; vertices not reachable from root stay in g.
            UndirectedGraph sg = createSubgraph(root);
            if (g.getSize() == 0) {
                // the graph did not split; keep working on the whole component
                g = sg;
            } else {
                // Measured on results, which is shared with every thread started from this one,
                // not on g or sg alone.
                double newStrength = modularity.getStrength(results);
                System.out.println("New Strength:" + newStrength);
                if (newStrength < threshold) {
                    // splitting weakened the structure: restore the edge and keep the graph as one community
                    // The split-off vertices go back into g first, so both ends of the edge are
                    // found there, and the whole component is recorded as one community.
                    g.addVertices(sg.getVertices());
                    NewmanVertex source = (NewmanVertex) getSource(edgeWithHighestBetweeness);
                    NewmanVertex destination = (NewmanVertex) getDestination(edgeWithHighestBetweeness);
                    // Both neighbor links are restored, mirroring the two removals in
                    // removeEdgeWithMaxBetweeness.
                    source.addNeighbor(destination);
                    destination.addNeighbor(source);
                    results.addCommunity(g);
                    results.unregisterThread();
                    return;
                }else{
                    // The child is registered before start, so the registration comes before the
                    // child's own unregisterThread call; this thread then keeps looping on the
                    // remainder left in g.
                    results.registerThread();
                    NewmanAlgorithm detectCommunities = new NewmanAlgorithm(sg, threshold, results, modularity);
                    detectCommunities.start();
                }
            }
        }
        // Both exits of run add exactly one community and unregister once.
        results.addCommunity(g);
        results.unregisterThread();
    }

    // breadth-first traversal assigning distances and shortest-path counts (weights) from the root
    private void traverseGraph(NewmanVertex root) {
        Queue<NewmanVertex> qe = new LinkedList<NewmanVertex>();
        qe.add(root);
        root.setDistance(0);
        root.setWeight(1);
        while (!qe.isEmpty()) {
            // Starts with the dequeued vertex itself, so the back pass can take element 0 as the
            // parent.
            Vector<NewmanVertex> edges = new Vector<NewmanVertex>();
            NewmanVertex vertex = qe.remove();
            edges.add(vertex);
            int newDistance = vertex.getDistance() + 1;
            for (int i = 0; i < vertex.neighborhoodSize(); i++) {
                NewmanVertex neigh = (NewmanVertex) vertex.getNeighbor(i);
                // -1 means not yet reached from this root; each vertex is enqueued only on that
                // first reach.
                if (neigh.getDistance() == -1) {
                    qe.add(neigh);
                    int newWeight = vertex.getWeight();
                    neigh.setDistance(newDistance);
                    neigh.setWeight(newWeight);
                    edges.add(neigh);
                } else if (neigh.getDistance() == newDistance) {
                    int newWeight = neigh.getWeight() + vertex.getWeight();
                    neigh.setWeight(newWeight);
                    edges.add(neigh);
                }
            }
            adjacencyList.add(edges);
        }
        qe.clear();
    }

    /**
     * Puts every vertex of g back to unreached (-1), so the next traversal's distance checks work.
     */
    private void resetVertices() {
        Enumeration<BasicVertexInterface> en = g.getVertices();
        while (en.hasMoreElements()) {
            NewmanVertex vertex = (NewmanVertex) en.nextElement();
            vertex.setDistance(-1);
            vertex.setWeight(-1);
        }
    }

    /**
     * Parses the id before the colon and looks it up in g, so that vertex must still be in g.
     */
    private BasicVertexInterface getSource(String edge) {
        String temp[] = edge.split(":");
        return g.getVertex(Integer.parseInt(temp[0]));
    }

    /**
     * Same as getSource, for the id after the colon.
     */
    private BasicVertexInterface getDestination(String edge) {
        String temp[] = edge.split(":");
        return g.getVertex(Integer.parseInt(temp[1]));
    }

    // moves every vertex reachable from the given one out of g into a new graph
    private UndirectedGraph createSubgraph(NewmanVertex vertex) {
        UndirectedGraph community = new UndirectedGraph();
        Vector<BasicVertexInterface> visitedVertices = new Vector<BasicVertexInterface>();
        Queue<BasicVertexInterface> qe = new LinkedList<BasicVertexInterface>();
        qe.add(vertex);
        visitedVertices.add(g.getVertex(vertex.getID()));
        while (!qe.isEmpty()) {
            vertex = (NewmanVertex) qe.remove();
            for (int i = 0; i < vertex.neighborhoodSize(); i++) {
                NewmanVertex neigh = (NewmanVertex) vertex.getNeighbor(i);
                if (!visitedVertices.contains(neigh)) {
                    visitedVertices.add(g.getVertex(neigh.getID()));
                    qe.add(neigh);
                }
            }
        }
        qe.clear();
        Enumeration<BasicVertexInterface> en = visitedVertices.elements();
        while (en.hasMoreElements()) {
            vertex = (NewmanVertex) en.nextElement();
            // Removing straight from g's table takes each vertex out of g, so g keeps only the
            // vertices not reachable from the start, and is empty when nothing split off.
            community.addVertex(g.getTable().remove(vertex.getID()));
        }
        return community;
    }

    /**
     * Scores are positive and the comparison is >= starting from 0, so a non-empty table always
     * yields an edge. Among equal maxima, the last one in the table's enumeration order wins. The
     * cut removes each endpoint from the other's neighbors and leaves the vertex set unchanged.
     */
    private String removeEdgeWithMaxBetweeness() {
        double maxBetweeness = 0;
        String edgeWithMaxBetweeness = null;
        Enumeration<String> en = edgesBetweeness.keys();
        while (en.hasMoreElements()) {
            String currentEdge = en.nextElement();
            double currentBetweeness = edgesBetweeness.get(currentEdge);
            if (currentBetweeness >= maxBetweeness) {
                maxBetweeness = currentBetweeness;
                edgeWithMaxBetweeness = currentEdge;
            }
        }
        NewmanVertex source = (NewmanVertex) getSource(edgeWithMaxBetweeness);
        NewmanVertex destination = (NewmanVertex) getDestination(edgeWithMaxBetweeness);
        source.removeNeighbor(destination);
        destination.removeNeighbor(source);
        return edgeWithMaxBetweeness;
    }

    /**
     * Adds this root's edge scores into the running totals. Keys are parent:child as seen from
     * this root, so one edge reached in opposite directions from different roots is summed under
     * two keys.
     */
    private void setBetweeness() {
        Enumeration<String> en = edgesScores.keys();
        while (en.hasMoreElements()) {
            String edge = en.nextElement();
            if (edgesBetweeness.containsKey(edge)) {
                edgesBetweeness.put(edge, (edgesBetweeness.get(edge) + edgesScores.get(edge)));
            } else {
                edgesBetweeness.put(edge, edgesScores.get(edge));
            }
        }
    }

    /**
     * Walks the traversal entries from last to first, so deeper vertices are scored before their
     * parents. A neighbor with no score gives the edge parent weight / neighbor weight, and one
     * with a score gives that score plus one; the parent scores the sum. Example with weights A1,
     * B1, C1, D2 and entries [A,B,C],[B,D],[C,D]: B:D and C:D get 0.5, so B and C score 0.5. Then
     * A:B and A:C get 1.5 and A scores 3.
     */
    private void setVerticesEdgesScores() {
        for (int i = adjacencyList.size() - 1; i >= 0; i--) {
            double sum = 0;
            Vector<NewmanVertex> currentEdges = adjacencyList.get(i);
            // An entry of size one has no deeper neighbors and gets no score, which marks that
            // vertex as a leaf for its parent below.
            if (currentEdges.size() > 1) {
                NewmanVertex vertex = currentEdges.firstElement();
                for (int j = 1; j < currentEdges.size(); j++) {
                    NewmanVertex neigh = currentEdges.get(j);
                    if (!verticesScores.containsKey(neigh)) {
                        edgesScores.put(vertex.getID() + ":" + neigh.getID(), (double) vertex.getWeight() / neigh.getWeight());
                        sum += ((double) vertex.getWeight() / neigh.getWeight());
                    } else {
                        sum += verticesScores.get(neigh) + 1;
                        edgesScores.put(vertex.getID() + ":" + neigh.getID(), verticesScores.get(neigh) + 1);
                    }
                }
                verticesScores.put(vertex, sum);
            }
        }
    }
}
