package eltano;

import graph.BasicVertexInterface;
import graph.Vertex;

import java.util.Enumeration;

/**
 * Special Vertex for Algorithm A
 *
 */
public class EltanoVertex extends Vertex{
	/**
	 * Holds the value from the latest interview; it is stale for vertices not interviewed since.
	 */
	private double Dfitness;
	
	public EltanoVertex(int ID) {
		super(ID);
		Dfitness = 0;
	}

	public double getDFitness(){
		return Dfitness;
	}
	
	public void setDFitness(double score){
		Dfitness = score;
	}
	
	/**
	 * Vertex has specific number of links which are either <i>short</i> or
	 * <i>long</i> links. Short links are inside a community while long links 
	 * are links which connects its vertex to the other community
	 * @param c 
	 * 		a vertex could be involved in different community. 
	 * 		This parameter gives information for which community short links is acted.
	 * @return	(long) number of short links inside given community
	 */
	public long getShortLinks(EltanoCommunity c){
		// The cost grows with the degree, with one table lookup per neighbour.
		long count=0;
		for(Enumeration<BasicVertexInterface> neighbors = getLinks(); neighbors.hasMoreElements();){
			if(c.contains(neighbors.nextElement().getID())) count++;
		}
		return count;
	}
	
	/**
	 * Vertex has specific number of links
	 * @param c 
	 * 		a vertex could be involved in different community. 
	 * 		This parameter gives information for which community long links is acted.
	 * @return	(long) number of long links for a vertex
	 */
	public long getLongLinks(EltanoCommunity c){
		// Every link not counted as short is counted as long.
		return degree() - getShortLinks(c);
	}

}
