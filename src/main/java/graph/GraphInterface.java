package graph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public interface GraphInterface {
	public void addVertices(Enumeration<BasicVertexInterface> vertices);
	
	public void addVertex(BasicVertexInterface newVertex);
	
	public BasicVertexInterface getVertex(int ID);
	
	public BasicVertexInterface removeVertex(int ID);
	
	public Enumeration<BasicVertexInterface> getVertices();
	
	/**
	 * In UndirectedGraph this is the live backing table, so changes to it change the graph.
	 */
	public Hashtable<Integer, BasicVertexInterface> getTable();
	
	public void addEdge(BasicVertexInterface v, BasicVertexInterface other);
	
	public void removeEdge(BasicVertexInterface v, BasicVertexInterface other);
	
	public void clearGraph();
	
	/*
	 * Breadth first search is a strategy for exploring nodes in a graph by 
	 * examining all neighbors at each stage before going to the next level.  
	 * It returns true if root is connected to target vertex.	 
	 */
	public boolean BFS(BasicVertexInterface root, BasicVertexInterface target);

	public int getSize();
	
	/**
	 * Membership is by ID, not by object.
	 */
	public boolean contains(int ID);
	
	/**
	 * In UndirectedGraph each internal edge appears twice, as "a:b" and "b:a".
	 */
	public Vector<String> getShortLinks();
	
	public Vector<String> getLongLinks(GraphInterface c);
}
