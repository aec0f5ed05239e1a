package graph;

import java.util.Enumeration;

/*
 *Simple Vertex that has at least ID
 *and links to other vertices.	 
 */
public interface BasicVertexInterface{

	/*
	 * Adds a Vertex to links of this Vertex
	 */
	public abstract void addLink(BasicVertexInterface newlink);

	/**
	 * The index is a position in the vertex's link list.
	 */
	public BasicVertexInterface getLink(int index);
	
	public Enumeration<BasicVertexInterface> getLinks();
	
	public boolean hasLink(BasicVertexInterface neighbor);
	
	/*
	 * removes a Vertex from links of this Vertex
	 */
	public void removeLink(BasicVertexInterface link);
	
	/*
	 * Number of vertices which are adjacent to the Vertex	 
	 */
	public int degree();
	
	/**
	 * Graphs key their vertex tables by this ID, so IDs must be unique within one graph.
	 */
	public int getID();

}
