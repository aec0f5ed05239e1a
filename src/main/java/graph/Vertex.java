package graph;

import java.util.Enumeration;
import java.util.Vector;

/*
 *Simple vertex that has an ID and
 *holds its links via vector.	 
 */
public class Vertex implements BasicVertexInterface{
	private int id;
	/**
	 * addLink refuses duplicates, so degree counts distinct links.
	 */
	private Vector<BasicVertexInterface> links;

	/*
	 * Normal constructor
	 * Input: int newID(ID of the vertex to be assigned)	
	 */
	public Vertex(int newID){
		id = newID;
		links = new Vector<BasicVertexInterface>();
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#addLink(graph.BasicVertexInterface)
	 */
	@Override
	public void addLink(BasicVertexInterface newlink) {
		// Linear scan on every add.
		if(!links.contains(newlink))
			links.addElement(newlink);
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#getLink(int)
	 */
	@Override
	public BasicVertexInterface getLink(int i){		
		// Throws when i is outside 0 to degree() - 1.
		return links.get(i);		  		
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#getLinks()
	 */
	@Override
	public Enumeration<BasicVertexInterface> getLinks() {
		return links.elements();
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#removeLink(graph.BasicVertexInterface)
	 */
	@Override
	public void removeLink(BasicVertexInterface link) {
		if(links.contains(link))
			links.remove(link);		
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#hasLink(graph.BasicVertexInterface)
	 */
	@Override
	public boolean hasLink(BasicVertexInterface v) {
		if(links.contains(v))return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#degree()
	 */
	@Override
	public int degree(){		
		return links.size();
	}

	/* (non-Javadoc)
	 * @see graph.BasicVertexInterface#getID()
	 */
	@Override
	public int getID(){
		return id;
	}
}
