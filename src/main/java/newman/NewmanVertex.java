/*
 * Adds traversal state to a vertex: its distance from the current root and its shortest-path
 * count.
 */
package newman;

import graph.AdvancedVertex;

public class NewmanVertex extends AdvancedVertex {
    private int distance;
    private int weight;

    public NewmanVertex(int id) {
        super(id);
        // -1 marks a vertex not yet reached in a traversal.
        distance = -1;
        weight = -1;
    }

    public void setDistance(int newDistance) {
        distance = newDistance;
    }

    public int getDistance() {
        return distance;
    }

    public void setWeight (int newWeight) {
        weight = newWeight;
    }

    public int getWeight () {
        return weight;
    }
}
