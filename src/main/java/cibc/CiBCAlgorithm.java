package cibc;

import export.Results;

import graph.BasicVertexInterface;
import graph.GraphInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Runs on its own thread. It totals shortest-path counts per vertex, seeds cliques from high-total
 * vertices and their neighbours, then merges cliques and hands them to results.
 */
public class CiBCAlgorithm extends Thread {

    private Vector<UndirectedGraph> cliques;

    private Hashtable<CiBCVertex, Integer> bcTable;

    private CiBCVertex[] verticesArray;

    private Integer[] valuesArray;

    private UndirectedGraph g;

    private Results results;

    /**
     * Row and column indices follow positions in cliques, so the table is stale after any merge.
     */
    private int[][] matrix;

    public CiBCAlgorithm(UndirectedGraph g, Results results) {
        this.g = g;
        this.results = results;
        cliques = new Vector<UndirectedGraph>();
        bcTable = new Hashtable<CiBCVertex, Integer>();
    }

    /**
     * Sized to the current number of cliques; it must be rebuilt after cliques shrinks so indices
     * match positions again.
     */
    private void initMatrix() {
        matrix = new int[cliques.size()][cliques.size()];
    }

    /**
     * Fills two parallel arrays where index k pairs a vertex with its total. The order is whatever
     * the Hashtable enumeration gives until sortArrays runs.
     */
    private void populateArrays() {

        Vector<CiBCVertex> bcVertices = new Vector<CiBCVertex>();
        Vector<Integer> bcValues = new Vector<Integer>();

        Enumeration<CiBCVertex> keys = bcTable.keys();
        while (keys.hasMoreElements()) {
            CiBCVertex vertex = keys.nextElement();
            bcVertices.add(vertex);
            bcValues.add(bcTable.get(vertex));
        }

        verticesArray = bcVertices.toArray(new CiBCVertex[0]);
        valuesArray = bcValues.toArray(new Integer[0]);
    }

    /**
     * Bubble sort ascending by total, swapping both arrays together so each vertex keeps its own
     * total. Stops after a pass with no swap; an empty or single-entry array is left untouched.
     */
    private void sortArrays() {

        boolean sorted = false;
        for (int top = valuesArray.length - 1; top > 0 && !sorted; top--) {
            sorted = true;
            for (int i = 0; i < top; i++) {
                if (valuesArray[i] > valuesArray[i + 1]) {
                    sorted = false;
                    int tempValue = valuesArray[i];
                    CiBCVertex tempVertex = verticesArray[i];
                    valuesArray[i] = valuesArray[i + 1];
                    valuesArray[i + 1] = tempValue;
                    verticesArray[i] = verticesArray[i + 1];
                    verticesArray[i + 1] = tempVertex;
                }
            }
        }
    }

    private void allocateValues() {

        for (int i = 0; i < cliques.size(); i++) {
            for (int j = 0; j < cliques.size(); j++) {

                GraphInterface communityI = cliques.get(i);
                GraphInterface communityJ = cliques.get(j);

                if (i == j) {
                    // if the community has just one vertex
                    if (communityI.getSize() == 1) {
                        matrix[i][j] = 0;
                    } else {
                        // since the values are given twice ( once from a to b and once from b to a )
                        matrix[i][j] = communityI.getShortLinks().size() / 2;
                    }
                } else {
                    matrix[i][j] = communityI.getLongLinks(communityJ).size();
                }
            }
        }
    }

    /**
     * A vertex's total is the sum, over every root, of its shortest-path count from that root. A
     * vertex a root cannot reach still holds -1 when summed.
     */
    private void calculateBC() {
        // for each vertex in the graph, source shortest path
        Enumeration<BasicVertexInterface> vertices = g.getVertices();

        while (vertices.hasMoreElements()) {
            // Every vertex in g must be a CiBCVertex, or this cast throws ClassCastException.
            CiBCVertex root = (CiBCVertex) vertices.nextElement();

            // traverse the graph starting at root to all the leaves
            // increasing their weight if they are at the same distance
            // from root
            traverseGraph(root);

            // add all the weights to their respective vertices
            sumWeights();

            // set the distances and weights to -1 ready to process the next vertex
            resetVertices();
        }
    }

    /**
     * Starting at the highest total lets each seed claim its neighbours before lower-total
     * vertices can. Assigned vertices are skipped as seed and as neighbour, so every vertex ends
     * in exactly one clique.
     */
    private void createCliques() {

        // for each vertex (starting with highest) check if they have been assigned into 
        // a clique. If they have not then create a new graph and place them and all their
        // unassigned neighbours into it
        for (int i = verticesArray.length - 1; i >= 0; i--) {
            CiBCVertex vertex = verticesArray[i];
            if (!isAssigned(vertex)) {
                UndirectedGraph clique = new UndirectedGraph();
                clique.addVertex(vertex);

                Enumeration<BasicVertexInterface> en = vertex.getLinks();
                while (en.hasMoreElements()) {
                    CiBCVertex neighbor = (CiBCVertex) en.nextElement();
                    if (!isAssigned(neighbor)) {
                        clique.addVertex(neighbor);
                    }
                }
                // Until this add, isAssigned does not see the members of this clique.
                cliques.add(clique);
            }
        }
    }

    /**
     * Order matters: sorting needs the totals, seeding needs the sorted order, and merging needs
     * the seeded cliques.
     */
    public void run() {
        results.setProgress(true);
        calculateBC();
        populateArrays();
        sortArrays();
        createCliques();
        merge();
        updateResults();
        results.setProgress(false);
    }

    private void merge() {
        boolean mergedCliques = true;

        // each pass merges at most once; a pass that merges nothing ends merge
        while (cliques.size() > 1 && mergedCliques) {
            mergedCliques = false;
            initMatrix();  // reinit it every time there is a merge
            allocateValues();
            // for each community look for one it has at least as many links to
            // as to the first community, and merge that one into the first
            for (int i = 0; i < cliques.size(); i++) {

                // Column 0 is the reference: row i's count toward the first clique.
                int shortLinks = matrix[i][0];
                for (int j = 1; j < cliques.size(); j++) {
                    // Ties merge too. Clique j's vertices are copied before j is removed, so
                    // get(j) still names the right clique.
                    if (shortLinks <= matrix[i][j]) {
                        mergeCliques(cliques.get(0), cliques.get(j));
                        cliques.remove(j);
                        mergedCliques = true;
                        break;
                    }
                }

                // once a merging operation has occured then exit the loop
                if (mergedCliques) {
                    break;
                }
            }
        }
    }

    private void updateResults() {
        for (int i = 0; i < cliques.size(); i++) {
            results.addCommunity(cliques.get(i));
        }
    }

    /**
     * Breadth-first search that expects every vertex at distance -1. Afterwards weight is the
     * number of shortest paths from root. In square a-b-c-d-a from a, b and d get 1, and c gets 1
     * via b plus 1 via d, so 2.
     */
    private void traverseGraph(CiBCVertex root) {

        Queue<CiBCVertex> qe = new LinkedList<CiBCVertex>();

        // add the root into the queue
        qe.add(root);

        // set the root to distance 0 and weight 1
        root.setDistance(0);
        root.setWeight(1);

        // while the queue is not empty
        while (!qe.isEmpty()) {

            // remove a vertex from the queue 
            CiBCVertex vertex = qe.remove();

            // store the distance + 1 into a variable ( as it will be
            // used many times
            int newDistance = vertex.getDistance() + 1;

            // check to see if you have visited the neighbours as well
            for (int i = 0; i < vertex.degree(); i++) {
                CiBCVertex neigh = (CiBCVertex) vertex.getLink(i);

                // if it has not been visited 
                // then add it to the queue
                if (neigh.getDistance() == -1) {

                    // add the neighbour into the queue
                    qe.add(neigh);

                    // set the distance of its neighbour
                    int newWeight = vertex.getWeight();
                    neigh.setDistance(newDistance);
                    neigh.setWeight(newWeight);
                } else if (neigh.getDistance() == newDistance) {

                    // if they are at the same distance
                    // adjust the weight	
                    int newWeight = neigh.getWeight() + vertex.getWeight();
                    // The queue finishes every vertex at one distance before any deeper one, so a
                    // weight is complete before it is passed on.
                    neigh.setWeight(newWeight);
                }
            }

        }
        qe.clear();
    }

    /**
     * Restores the unvisited state traverseGraph relies on; without it the next search would find
     * no vertex at -1.
     */
    private void resetVertices() {

        Enumeration<BasicVertexInterface> en = g.getVertices();
        while (en.hasMoreElements()) {
            CiBCVertex vertex = (CiBCVertex) en.nextElement();
            vertex.setDistance(-1);
            vertex.setWeight(-1);
        }
    }

    /**
     * The first root inserts weights and later roots add to them; weights 1, 2 and 1 from three
     * roots total 4.
     */
    private void sumWeights() {

        // for each vertex in the graph
        Enumeration<BasicVertexInterface> en = g.getVertices();
        while (en.hasMoreElements()) {
            CiBCVertex vertex = (CiBCVertex) en.nextElement();

            if (!bcTable.containsKey(vertex)) {
                // if the current vertices is not in the hashtable then insert it
                bcTable.put(vertex, vertex.getWeight());
            } else {
                // retrieve the current value in the hashtable
                int currentValue = bcTable.get(vertex).intValue();

                // find what value has to be added by adding its weight
                int newValue = currentValue + vertex.getWeight();

                // enter the new value into the table
                bcTable.put(vertex, newValue);
            }
        }
    }

    /**
     * Matches by ID, so each call scans every clique built so far.
     */
    private boolean isAssigned(CiBCVertex vertex) {

        for (int i = 0; i < cliques.size(); i++) {
            if (cliques.get(i).contains(vertex.getID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies j's vertices into i and leaves j as it is; removing j is up to the caller.
     */
    private void mergeCliques(GraphInterface i, GraphInterface j) {

        Enumeration<BasicVertexInterface> en = j.getVertices();

        while (en.hasMoreElements()) {
            i.addVertex(en.nextElement());
        }
    }
}
