/*
 * Extends a plain vertex with a second neighbour list that callers edit on their own. The list
 * starts empty and does not follow addLink or removeLink, so resetNeighborhood is the way to make
 * it match the current links again.
 */
package graph;

import java.util.Enumeration;
import java.util.Vector;

public class AdvancedVertex extends Vertex implements AdvancedVertexInterface{
	private Vector<BasicVertexInterface> neighbors;
	
	public AdvancedVertex(int id) {
		super(id);
		neighbors = new Vector<BasicVertexInterface>();
	}

	@Override
	public void addNeighbor(BasicVertexInterface newNeighbor) {
		// Duplicates are skipped, so the list holds each neighbour once.
		if(!neighbors.contains(newNeighbor))
			neighbors.addElement(newNeighbor);
	}

	@Override
	public BasicVertexInterface getNeighbor(int index) {
		return neighbors.get(index);
	}

	@Override
	public Enumeration<BasicVertexInterface> neighborhood() {
		return neighbors.elements();
	}

	@Override
	public boolean hasNeighbor(BasicVertexInterface neighbor) {
		if(neighbors.contains(neighbor))return true;
		return false;
	}

	@Override
	public void removeNeighbor(BasicVertexInterface neighbor) {
		if(neighbors.contains(neighbor))neighbors.remove(neighbor);
	}

	@Override
	public int neighborhoodSize() {
		return neighbors.size();
	}

	@Override
	public void resetNeighborhood() {
		// Clearing first means neighbours that are no longer linked are dropped.
		neighbors.removeAllElements();
		for(Enumeration<BasicVertexInterface> iterator = getLinks(); iterator.hasMoreElements();){
			neighbors.add(iterator.nextElement());
		}
	}

}
