package velraVo;

import graph.Vertex;

/**
 * assigned marks a vertex already taken into some community.
 */
public class VelraVoVertex extends Vertex {

	private boolean assigned;

	public VelraVoVertex(int id) {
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
