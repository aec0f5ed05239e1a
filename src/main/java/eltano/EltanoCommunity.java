package eltano;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;

/**
 * Eltano community 
 *
 */
public class EltanoCommunity extends UndirectedGraph{
	
	/**
	 * Removes the Vertex from the community only; its links to other
	 * vertices are kept. Members are the graph's own vertex objects, and the
	 * inherited removeVertex would strip their links from neighbours.
	 */
	@Override
	public BasicVertexInterface removeVertex(int ID) {
		return getTable().remove(ID);
	}
	
	/**
	 * Number of sum of the links of the nodes in a Community 
	 * including both short links, which are inside links and 
	 * long links, which are links to other Communities
	 * @return (long) "f_a(E(C)"
	 */
	public long totalLinksCount(){
		long result = 0;
		for(Enumeration<BasicVertexInterface> vEnum = getVertices(); vEnum.hasMoreElements();){
			EltanoVertex v = (EltanoVertex) vEnum.nextElement();
			result+=v.degree();
		}
		// Example: two linked vertices, each of degree 3, give 6 - 1 = 5 distinct edges touching
		// the community.
		result = result - shortLinksCount();
		return result;
	}
	
	/**
	 * Since each link belongs to a vertex in a community, 
	 * the sum will be twice number of all short links in 
	 * the community
	 * @return  (long) number of the short links within a community  
	 */
	public long shortLinksCount(){
		// Each internal edge is counted once from each end.
		long result = 0;
		for(Enumeration<BasicVertexInterface> vEnum = getVertices(); vEnum.hasMoreElements();){
			EltanoVertex v = (EltanoVertex) vEnum.nextElement();
			result+=v.getShortLinks(this);
		}
		//every short link in community counted twice
		return result/2;
	}
	
}
