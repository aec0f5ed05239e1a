/*
 * Finds communities by handing vertices to concurrent traverser threads. initMetrics first fills
 * firstOrder with a score for every vertex-to-neighbor pair. run then seeds a shared frontier with
 * the graph's first vertex and keeps taking its head, starting one BridgeBoundingTraverser per
 * vertex not started before. Each traverser grows one community and pushes the far ends of bridge
 * edges onto the same frontier, and those become later roots.
 */
package bridgebounding;

import export.ThreadedResults;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class BridgeBoundingAlgorithm extends Thread {

	private UndirectedGraph g;
	private double threshold;
	private Vector<BridgeBoundingVertex> frontier;
	private Hashtable<String, Double> firstOrder;

	private ThreadedResults results;

	private boolean order;

	/**
	 * Vertices already used as a traverser root, so a vertex pushed onto the frontier several
	 * times starts only one traverser.
	 */
	private Vector<BridgeBoundingVertex> visitedFrontier;

	public BridgeBoundingAlgorithm(UndirectedGraph g, double threshold,
			ThreadedResults results, boolean order) {
		this.g = g;
		this.threshold = threshold;
		this.results = results;
		this.order = order;
		this.frontier = new Vector<BridgeBoundingVertex>();
		this.firstOrder = new Hashtable<String, Double>();
		this.visitedFrontier = new Vector<BridgeBoundingVertex>();
	}

	public void run() {
		this.initMetrics();
		this.frontier.add(this.getStartingVertex());
		// An empty frontier alone doesn't end the loop: while results.inProgress() holds, it keeps
		// polling, because running traversers can still add roots.
		while (!this.frontier.isEmpty() || this.results.inProgress()) {
			if (!this.frontier.isEmpty()) {
				if(visitedFrontier.contains(frontier.get(0))){
					frontier.remove(0);
					continue;
				}
				this.visitedFrontier.add(this.frontier.get(0));
				System.out.println("NEW THREAD");
				// The head is removed as it is passed in, so each frontier entry is consumed once.
				BridgeBoundingTraverser thread = new BridgeBoundingTraverser(
						this.frontier.remove(0), this.threshold, this.frontier,
						this.results, this.firstOrder, this.order);
				thread.start();
				this.results.registerThread();
			}
		}
		System.out.println("Exited.");
	}

	private BridgeBoundingVertex getStartingVertex() {
		Enumeration<BasicVertexInterface> vertices = this.g.getVertices();
		if (vertices.hasMoreElements())
			return (BridgeBoundingVertex) vertices.nextElement();
		return null;
	}

	/**
	 * Turns the shared-neighbor ratio into a distance: degrees 4 and 2 with one common neighbor
	 * give 1 - 1/2 = 0.5, and no common neighbor gives 1.
	 */
	private double getBLest(BasicVertexInterface a, BasicVertexInterface b) {
		double intersection = this.getIntersection(a, b).size(), relativeDegree = Math
				.min(a.degree(), b.degree());
		double BLest = 1 - (intersection / relativeDegree);

		return BLest;
	}

	private Vector<BasicVertexInterface> getIntersection(
			BasicVertexInterface a, BasicVertexInterface b) {
		Vector<BasicVertexInterface> intersection = new Vector<BasicVertexInterface>();
		Enumeration<BasicVertexInterface> aLinks = a.getLinks();
		while (aLinks.hasMoreElements()) {
			BridgeBoundingVertex aLink = (BridgeBoundingVertex) aLinks
					.nextElement();
			if (b.hasLink(aLink))
				intersection.add(aLink);
		}
		return intersection;
	}

	/**
	 * Must finish before any traverser starts, because getMetric's base case reads only this
	 * table.
	 */
	private void initMetrics() {
		Enumeration<BasicVertexInterface> vertices = this.g.getVertices();
		while (vertices.hasMoreElements()) {
			BasicVertexInterface vertex = vertices.nextElement();
			Enumeration<BasicVertexInterface> neighbors = vertex.getLinks();
			while (neighbors.hasMoreElements()) {
				BasicVertexInterface neighbor = neighbors.nextElement();
				double BLest = this.getBLest(vertex, neighbor);
				this.firstOrder.put(vertex.getID() + ":" + neighbor.getID(),
						BLest);
			}
		}
	}

	// Store a global list of frontieres that have already been checked!
	// Only continue if the frontier has not been checked before.

}
