package eltano;

import export.Results;

import graph.BasicVertexInterface;
import graph.GraphInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs as its own thread and grows one community per seed that is not yet in any stored community.
 * Every vertex of g must be a EltanoVertex, because vertices and their links are cast to that
 * type.
 */
public class EltanoAlgorithm extends Thread{
	private UndirectedGraph g;
	private double a;
	private Results r;
	private double current_fitness;
	
	/**
	 * This class represents 'alpha' Algorithm which has been proposed in 
	 * Santo Eltano, "Community Detection in Graphs"
	 * @param g Current Undirected Graph
	 * @param a 'alpha' in [0,)
	 * @param r Object for holding results of algorithm which are Communities
	 */
	public EltanoAlgorithm(UndirectedGraph g, double a, Results r){
		this.g = g;
		this.a = a;
		this.r = r;
	}
	
	@Override
	public void run() {
		
		// Progress is set true before any seed is examined and false only after the last one, so
		// readers of r can tell when the list of communities is complete.
		r.setProgress(true);
		
		//For each node it is examined whether it belong to a community or not 
		for(Enumeration<BasicVertexInterface> vEnum = g.getVertices() ; vEnum.hasMoreElements();){	
			EltanoVertex seed = (EltanoVertex) vEnum.nextElement();
			if(isAssigned(seed))continue;
			
			//Then A candidate community is created which size = 1 
			EltanoCommunity c = new EltanoCommunity();
			 
			
			//create a list of candidate neighbors of the community
			current_fitness = 0;
			Vector<EltanoVertex> nSet = new Vector<>();

			// The seed joins first so that the first recruitment gathers its neighbours. A
			// community holding only the seed has fitness 0, which is why current_fitness is reset
			// for each seed.
			c.addVertex(seed);
			recruitCandidates(nSet, c);

			//until there are no more candidate neighbors
			while(!nSet.isEmpty()){
				//<EVALUATE DFITNESS OF EVERY NEIGHBOR in nSET>
				interviewCandidates(nSet, c);
				//SELECT NODE HAS MAXIMUM DFITNESS FROM NSet
				EltanoVertex bestVertex = getBestCandidate(nSet);
				// Null means no candidate beats the current fitness, so growth stops.
				// getBestCandidate is only reached while nSet is non-empty.
				if(bestVertex == null) break;
				c.addVertex(bestVertex);
				
				// This Dfitness was computed for c plus this vertex, so it is now the fitness of c
				// itself.
				current_fitness = bestVertex.getDFitness();
				
				/*
				 * it is checked whether the community is still
				 * efficient or not according to its Vertices
				 */
				rateEfficiency(c);
				
				//recruit candidates and add them in nSet
				recruitCandidates(nSet, c);
				
			}

			// A community that only holds its seed is still stored, so its seed counts as
			// assigned.
			r.addCommunity(c);
		}
		
		r.setProgress(false);
		
	}
	
	/**
	 * This method checks Vertex v if it is already assigned to a Community
	 * @param v Vertex for analyzing
	 * @return true if v is belong to a community -otherwise false 
	 */
	private boolean isAssigned(EltanoVertex v){
		// Scans every stored community, so each check costs more as communities accumulate.
		for(Enumeration<GraphInterface> gEnum = r.getCommunities() ; gEnum.hasMoreElements();){
			GraphInterface g = gEnum.nextElement();
			if(g.contains(v.getID()))return true;
		}
		
		return false;		
	}
	
	/**
	 * Recruits all neighbors nodes which are not in the community
	 * and not been in candidates before
	 * @param candidates current candidates
	 * @param c current community
	 */
	private void recruitCandidates(Vector<EltanoVertex> candidates, EltanoCommunity c){
		
		candidates.clear();
		
		//Recruit candidates out of community
		for(Enumeration<BasicVertexInterface> vEnum = c.getVertices();vEnum.hasMoreElements();){	
			BasicVertexInterface v = vEnum.nextElement();
			for(Enumeration<BasicVertexInterface> nEnum = v.getLinks();nEnum.hasMoreElements();){
				EltanoVertex candidate = (EltanoVertex) nEnum.nextElement();
				
				if(!c.contains(candidate.getID()) && !candidates.contains(candidate))
					candidates.add(candidate);
			}
		}
		
	}
	
	/**
	 * This method computes the fitness of the candidate nodes
	 * @param candidates candidate nodes which want to join to a community
	 * @param c current community
	 */
	private void interviewCandidates(Vector<EltanoVertex> candidates, EltanoCommunity c){
		//|E(C_1 U C_2)|
		long shortLinksCount = c.shortLinksCount(); 
		
		//f_a(E(C_1) U E(C_2)
		long totalLinksCount = c.totalLinksCount();
		
		// Example: c has 2 short links and 3 total links, and the candidate has degree 4 with 2
		// links into c. Then sLC = 4, tLC = 3 + 4 - 2 = 5, and with a = 1 the fitness is 0.8. tLC
		// is never below sLC, and sLC is at least 1 because every candidate links into c. The long
		// numerator is divided as a double.
		for(int i=0;i<candidates.size();i++){
			
			//$|E(C_1 U C_2)_i|$
			long sLC = shortLinksCount + candidates.get(i).getShortLinks(c); 
			
			//$f_a(E(C_1 U C_2)_i)$
			long tLC = totalLinksCount + (candidates.get(i).degree()-candidates.get(i).getShortLinks(c));
			
			//$Dfitness$ of Vertex in i candidate			
			double fitness = sLC/Math.pow(tLC,a);
			
			//Store Dfitness of Vertex in i candidate
			candidates.get(i).setDFitness(fitness);
			
		}
		
	}
	
	/**
	 * Selects best candidate node for joining to community
	 * @param candidates candidate nodes with computed Dfitness
	 * @return Vertex which has best 'Dfitness' or null if no candidate
	 * improves the current fitness
	 */
	private EltanoVertex getBestCandidate(Vector<EltanoVertex> candidates){
		// Requires at least one candidate; an empty vector throws here.
		EltanoVertex bestCandidate = candidates.get(0);
		for(int i=1;i<candidates.size();i++){
			// Strict comparison keeps the earliest candidate on ties.
			if(candidates.get(i).getDFitness() > bestCandidate.getDFitness()){
				 bestCandidate = candidates.get(i);
			}
		}
		
		// A candidate that only equals the current fitness is not accepted.
		if(bestCandidate.getDFitness() > current_fitness)
			return bestCandidate;
		
		return null;
		
	}
	
	/**
	 * This method removes vertices from the community as long as removing
	 * one of them raises the current fitness
	 * 
	 * @param c current community
	 */
	private void rateEfficiency(EltanoCommunity c){
		boolean changed = true;
		// At most two vertices always remain. After a removal the loop breaks, because the
		// enumeration runs over the table just changed and the link sums must be recomputed.
		while(changed && c.getSize() > 2){
			
			changed = false;
			
			//|E|
			long shortLinksCount = c.shortLinksCount(); 
			
			//f_a(E)
			long totalLinksCount = c.totalLinksCount();
			
			for(Enumeration<BasicVertexInterface> vEnum = c.getVertices(); vEnum.hasMoreElements();){
				EltanoVertex recruited = (EltanoVertex) vEnum.nextElement();
				//|E(C_1 U C_2)_i|
				long sLC = shortLinksCount - recruited.getShortLinks(c); 
				
				//f_a(E(C_1 U C_2)_i)
				long tLC = totalLinksCount - (recruited.degree() - recruited.getShortLinks(c));
				
				// This is the fitness of c without this vertex, the mirror of the join formula.
				double new_fitness = sLC/Math.pow(tLC, a);
				if(new_fitness>current_fitness){
					changed = true;
					c.removeVertex(recruited.getID());
					current_fitness = new_fitness;
					break;
				}
				
			}
		}
		
	}
	
	/*
	 * Calculates Fitness value of the community 
	 */
	private double getCurrentFitness(EltanoCommunity c){
		//a single vertex has no fitness
		if(c.getSize() > 1){
			return c.shortLinksCount()/Math.pow(c.totalLinksCount(), a);
		}
		return 0;
	}
	
	
}
