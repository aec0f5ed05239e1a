/*
 * Graph vertex with an assigned flag that a traverser sets to claim it for a community; reset
 * clears the flag.
 */
package bridgebounding;

import graph.Vertex;

public class BridgeBoundingVertex extends Vertex {

	private boolean assigned;

	public BridgeBoundingVertex(int id) {
		super(id);
		this.assigned = false;
	}

	public boolean isAssigned() {
		return this.assigned;
	}

	public void assign() {
		this.assigned = true;
	}

	public void reset() {
		this.assigned = false;
	}

}
