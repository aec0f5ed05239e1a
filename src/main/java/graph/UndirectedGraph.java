/*
 * Stores vertices in a table keyed by ID and keeps edges symmetric: addEdge links both endpoints
 * and removeEdge unlinks both. The links live in the vertex objects, so adjacency is separate from
 * membership in this table. A vertex can therefore link to vertices the table does not hold, and
 * the link listings test each link's far end against a table.
 */
package graph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class UndirectedGraph implements GraphInterface{
	private Hashtable<Integer, BasicVertexInterface> vertices;

	public UndirectedGraph(){
		vertices = new Hashtable<Integer, BasicVertexInterface>();
	}
	
	public void addVertex(BasicVertexInterface newVertex){
		vertices.put (newVertex.getID(),newVertex);
	}
	
	public BasicVertexInterface getVertex(int ID){
		return vertices.get(ID);
	}
	
	/**
	 * Before the entry is dropped, each neighbour's link back to this vertex is removed, so no
	 * vertex keeps pointing at it. An ID that is not in the table gives null here, and the loop
	 * then throws NullPointerException.
	 */
	public BasicVertexInterface removeVertex(int ID){
		BasicVertexInterface result = getVertex(ID);
		for(Enumeration<BasicVertexInterface> neighbors=result.getLinks();neighbors.hasMoreElements();){
			BasicVertexInterface neighbor = neighbors.nextElement();
			neighbor.removeLink(result);
		}
		vertices.remove(ID);
		return result;
	}
	
	public Enumeration<BasicVertexInterface> getVertices(){
		return vertices.elements();
	}

	public void clearGraph(){
		vertices.clear();
	}

	public void addVertices(Enumeration<BasicVertexInterface> vEnum){
		while(vEnum.hasMoreElements()){
			BasicVertexInterface v = vEnum.nextElement();
			addVertex(v);	     
		}
	}

	/**
	 * The search walks vertex links outward from root rather than this graph's table, so it can
	 * pass through vertices the graph does not hold.
	 */
	public boolean BFS(BasicVertexInterface root, BasicVertexInterface target){

		if(root==target) return true;

		Vector<BasicVertexInterface> visitedVertices = new Vector<BasicVertexInterface>();	// vector of visited vertices
		Queue<BasicVertexInterface> queue = new LinkedList<BasicVertexInterface>();			// queue of vertices to be processed

		// add the starting vertex in the structures used for graph traversal
		queue.add(root);			
		visitedVertices.add(root);

		// find and remove the next vertex from the queue while queue is not empty
		while (!queue.isEmpty()) {
			BasicVertexInterface vertex = queue.remove();
			for(int i =0;i<vertex.degree();i++){
				// Every linked vertex must be a Vertex, or this cast throws ClassCastException.
				Vertex n = (Vertex) vertex.getLink(i);
				if(n==target){
					visitedVertices.removeAllElements();
					queue.clear();
					return true;
				}
				if(!visitedVertices.contains(n)){
					visitedVertices.add(n);
					queue.add(n);			
				}
			}	   
		}

		queue.clear();
		return false;

	}

	public int getSize() {
		return vertices.size();
	}

	public boolean contains(int ID) {
		if(vertices.containsKey(ID))
			return true;
		return false;
	}

	public void addEdge(BasicVertexInterface v, BasicVertexInterface other) {
		v.addLink(other);
		other.addLink(v);
		
	}

	public void removeEdge(BasicVertexInterface v, BasicVertexInterface other) {
		v.removeLink(other);
		other.removeLink(v);
	}

	@Override
	public Vector<String> getShortLinks() {
		Vector<String> result = new Vector<String>();
		for(Enumeration<BasicVertexInterface> vEnum = getVertices(); vEnum.hasMoreElements();){
			BasicVertexInterface v = vEnum.nextElement();
			for(Enumeration<BasicVertexInterface> pEnum = v.getLinks(); pEnum.hasMoreElements();){
				BasicVertexInterface p = pEnum.nextElement();
				// Each inner edge is listed from both ends, so an edge between 1 and 2 yields both
				// "1:2" and "2:1", and the printed count is twice the edge count.
				if(this.contains(p.getID()))
					result.add(v.getID() + ":" + p.getID());
			}
		}
		System.out.println("ShortLinks:"+result.size());
		return result;
	}

	@Override
	public Hashtable<Integer, BasicVertexInterface> getTable() {
		// The live table is returned, so changes made through it change the graph.
		return vertices;
	}

	@Override
	public Vector<String> getLongLinks(GraphInterface g) {
		Vector<String> result = new Vector<String>();
		for(Enumeration<BasicVertexInterface> vEnum = getVertices(); vEnum.hasMoreElements();){
			BasicVertexInterface v = vEnum.nextElement();
			for(Enumeration<BasicVertexInterface> pEnum = v.getLinks(); pEnum.hasMoreElements();){
				BasicVertexInterface p = pEnum.nextElement();
				// Passing this graph as g gives the same list as getShortLinks, without the
				// printed count.
				if(g.contains(p.getID()))
					result.add(v.getID() + ":" + p.getID());
			}
		}
		return result;
	}


}
