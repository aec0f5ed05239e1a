/*
 * Adds to the basic vertex contract a neighbour list that can be grown, read by index, queried,
 * shrunk and rebuilt apart from the vertex's links.
 */
package graph;

import java.util.Enumeration;

public interface AdvancedVertexInterface extends BasicVertexInterface{
	public void addNeighbor(BasicVertexInterface newNeighbor);
	
	public BasicVertexInterface getNeighbor(int index);
	
	public Enumeration<BasicVertexInterface> neighborhood();
	
	public boolean hasNeighbor(BasicVertexInterface neighbor);
	
	public void removeNeighbor(BasicVertexInterface neighbor);
	
	public int neighborhoodSize();
	
	public void resetNeighborhood();

}
