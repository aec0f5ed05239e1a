/*
 * Vertex that carries a breadth-first distance and a shortest-path count weight, both -1 until a
 * traversal sets them, reset between roots.
 */
package cibc;

import graph.Vertex;

public class CiBCVertex extends Vertex {

    private int distance;

    private int weight;

    public CiBCVertex(int id) {
        super(id);
        distance = -1;
        weight = -1;
    }

    public void setDistance(int newDistance) {
        distance = newDistance;
    }

    public int getDistance() {
        return distance;
    }

    public void setWeight(int newWeight) {
        weight = newWeight;
    }

    public int getWeight() {
        return weight;
    }
}
