/*
 * Grows one community breadth-first from a root and reports it to the shared results. Each
 * dequeued vertex is claimed under its own lock. Neighbors whose edge scores above the threshold
 * are pushed onto the shared frontier as future roots. Unclaimed non-bridge neighbors are queued,
 * and claimed non-bridge neighbors are skipped. Edge scores come from getMetric over the
 * firstOrder table filled before traversers start.
 */
package bridgebounding;

import export.ThreadedResults;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class BridgeBoundingTraverser extends Thread {

	private BridgeBoundingVertex root;
	private double threshold;
	private Vector<BridgeBoundingVertex> frontier;
	private ThreadedResults results;
	private Hashtable<String, Double> firstOrder;
	private boolean order;

	public BridgeBoundingTraverser(BridgeBoundingVertex root, double threshold,
			Vector<BridgeBoundingVertex> frontier, ThreadedResults results,
			Hashtable<String, Double> firstOrder, boolean order) {
		this.root = root;
		this.threshold = threshold;
		this.frontier = frontier;
		this.results = results;
		this.firstOrder = firstOrder;
		this.order = order;
	}

	public void run() {
		UndirectedGraph community = new UndirectedGraph();
		Vector<BridgeBoundingVertex> visitedVertices = new Vector<BridgeBoundingVertex>();
		Queue<BridgeBoundingVertex> q = new LinkedList<BridgeBoundingVertex>();
		q.add(this.root);
		visitedVertices.add(this.root);

		while (!q.isEmpty()) {
			BridgeBoundingVertex vertex = q.remove();
			visitedVertices.add(vertex);
			// Another traverser may have taken it since it was queued; checking and assigning
			// under its lock lets only one of them have it.
			synchronized (vertex) {
				// The root is exempt, so it always starts a community even if another traverser
				// has already claimed it.
				if (vertex.isAssigned() && vertex != this.root)
					continue;
				vertex.assign();
			}
			community.addVertex(vertex);
			BridgeBoundingVertex link = null;
			Enumeration<BasicVertexInterface> links = vertex.getLinks();
			while (links.hasMoreElements()) {
				System.out.println("Next Element");
				link = (BridgeBoundingVertex) links.nextElement();
				if (!visitedVertices.contains(link)) {
					// A bridge edge sends the neighbor to the frontier whether or not it is
					// claimed. A non-bridge edge to a claimed neighbor is dropped. Only unclaimed
					// non-bridge neighbors join this community's queue.
					if (link.isAssigned() || this.isBridge(vertex, link))
						if (this.isBridge(vertex, link)) {
							System.out.println("Adding link to frontier!!");
							// Vector.add is synchronized, so each push from concurrent traversers
							// is a single locked call on the shared frontier.
							this.frontier.add(link);
						} else
							continue;
					else {
						q.add(link);
						visitedVertices.add(link);
					}
				}
			}
		}
		q.clear();
		visitedVertices.clear();
		this.results.addCommunity(community);
		this.results.unregisterThread();
	}

	private boolean isBridge(BasicVertexInterface vertex,
			BasicVertexInterface link) {
		// Higher order local metric
		if (this.getMetric(vertex, link, this.order) <= this.threshold)
			return false;
		return true;
	}

	/**
	 * With order true, it blends 0.7 of the edge's own first-order score with 0.3 of the mean
	 * first-order score of the other edges touching either end. For example, degrees 3 and 2, an
	 * own score of 0.4 and the other three edges summing to 0.9 give 0.28 + 0.3*0.9/3 = 0.37. The
	 * inner calls pass !order, which is false, so recursion stops after one level.
	 */
	private double getMetric(BasicVertexInterface vertex,
			BasicVertexInterface link, boolean order) {
		// Higher order
		if (order) {
			double metric = 0;
			double sum = 0;
			metric += .7 * this.getMetric(vertex, link, !order);

			Enumeration<BasicVertexInterface> vertexNeighbors = vertex
					.getLinks();

			// Get the vertex neighbors' terms
			while (vertexNeighbors.hasMoreElements()) {
				BasicVertexInterface vertexNeighbor = vertexNeighbors
						.nextElement();
				if (vertexNeighbor != link)
					sum += this.getMetric(vertex, vertexNeighbor, !order);
			}

			// Get the link neighbors' terms
			Enumeration<BasicVertexInterface> linkNeighbors = link.getLinks();
			while (linkNeighbors.hasMoreElements()) {
				BasicVertexInterface linkNeighbor = linkNeighbors
						.nextElement();
				if (linkNeighbor != vertex) {
					sum += this.getMetric(link, linkNeighbor, !order);
				}
			}

			// Two degree-1 ends leave no other edges to average, and no term is added.
			if (vertex.degree() + link.degree() > 2)
				metric += (.3 * sum) / (vertex.degree() + link.degree() - 2);
			return metric;
		}
		// Base case
		return this.firstOrder.get(vertex.getID() + ":" + link.getID());
	}
}
