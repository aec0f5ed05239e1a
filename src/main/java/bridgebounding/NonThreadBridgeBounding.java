/*
 * Single-threaded community detection over the same bridge metric. run marks results as in
 * progress and fills firstOrder. It then visits every vertex in graph order and starts
 * detectCommunity from each one not yet assigned, so every vertex lands in exactly one community.
 * detectCommunity grows outward through non-bridge edges, sends bridge endpoints to frontier
 * instead, and adds the finished community to results.
 */
package bridgebounding;

import export.Results;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NonThreadBridgeBounding extends Thread {

	private UndirectedGraph g;
	private double threshold;
	private Vector<BasicVertexInterface> frontier;
	private Vector<BasicVertexInterface> checkedFrontier;
	private Hashtable<String, Double> firstOrder;

	private boolean order;

	/**
	 * Vertices already placed in a community; Vector.contains makes each membership check linear
	 * in its size.
	 */
	private Vector<BasicVertexInterface> assigned;

	private Results results;

	public NonThreadBridgeBounding(UndirectedGraph g, double threshold,
			Results results, boolean order) {
		this.g = g;
		this.threshold = threshold;
		this.results = results;
		this.order = order;
		this.initializeStructures();
	}

	public void run() {

		// Start monitoring progress...
		results.setProgress(true);

		// Calculate the base metric for each link
		this.initializeMetrics();

		// Wave the community gods over all the verticee
		Enumeration<BasicVertexInterface> vertices = this.g.getVertices();
		while (vertices.hasMoreElements()) {
			BasicVertexInterface root = vertices.nextElement();

			// Is this one unasigned?
			if (!this.isAssigned(root))
				this.detectCommunity(root);
		}

		// Stop montoring progress... Job done!
		results.setProgress(false);
	}

	private void initializeStructures() {
		this.frontier = new Vector<BasicVertexInterface>();
		this.checkedFrontier = new Vector<BasicVertexInterface>();
		this.firstOrder = new Hashtable<String, Double>();
		this.assigned = new Vector<BasicVertexInterface>();
	}

	private BasicVertexInterface getRoot() {
		Enumeration<BasicVertexInterface> vertices = this.g.getVertices();
		if (vertices.hasMoreElements())
			return vertices.nextElement();
		return null;
	}

	/**
	 * For example, degrees 3 and 5 sharing two neighbors give 1 - 2/3, about 0.33.
	 */
	private double getBLest(BasicVertexInterface vertex,
			BasicVertexInterface neighbor) {
		double intersection = this.getIntersection(vertex, neighbor).size(), relativeDegree = Math
				.min(vertex.degree(), neighbor.degree());
		double BLest = 1 - (intersection / relativeDegree);

		return BLest;
	}

	private Vector<BasicVertexInterface> getIntersection(
			BasicVertexInterface vertex, BasicVertexInterface neighbor) {
		Vector<BasicVertexInterface> intersection = new Vector<BasicVertexInterface>();
		Enumeration<BasicVertexInterface> vertexNeighbors = vertex.getLinks();
		while (vertexNeighbors.hasMoreElements()) {
			BasicVertexInterface vertexNeighbor = vertexNeighbors.nextElement();
			if (neighbor.hasLink(vertexNeighbor))
				intersection.add(vertexNeighbor);
		}
		return intersection;
	}

	/**
	 * Must finish before detectCommunity runs, because getMetric's base case reads only this
	 * table; a missing pair would yield null where a double is unboxed.
	 */
	private void initializeMetrics() {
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

	/**
	 * An edge counts as a bridge only when its metric is strictly above the threshold; a metric
	 * equal to it keeps the neighbor in the community.
	 */
	private boolean isBridge(BasicVertexInterface vertex,
			BasicVertexInterface neighbor) {
		double metric = this.getMetric(vertex, neighbor, order);
		System.out.println("Metric:" + metric);
		if (metric <= this.threshold)
			return false;
		return true;
	}

	/**
	 * With order true, the result is 0.7 times the pair's own first-order score plus 0.3 times the
	 * mean score of every other edge at either endpoint. The inner calls pass false, so only the
	 * table is read. The divisor counts those other edges: degrees 2 and 4 give 4.
	 */
	private double getMetric(BasicVertexInterface vertex,
			BasicVertexInterface neighbor, boolean order) {
		// Higher order
		if (order) {
			double metric = 0;
			double sum = 0;
			metric += .7 * this.getMetric(vertex, neighbor, false);

			Enumeration<BasicVertexInterface> vertexNeighbors = vertex
					.getLinks();

			// Get the vertex neighbors' terms
			while (vertexNeighbors.hasMoreElements()) {
				BasicVertexInterface vertexNeighbor = vertexNeighbors
						.nextElement();
				if (vertexNeighbor != neighbor)
					sum += this.getMetric(vertex, vertexNeighbor, false);
			}

			// Get the link neighbors' metric
			Enumeration<BasicVertexInterface> linkNeighbors = neighbor
					.getLinks();
			while (linkNeighbors.hasMoreElements()) {
				BasicVertexInterface linkNeighbor = linkNeighbors
						.nextElement();
				if (linkNeighbor != vertex) {
					sum += this.getMetric(neighbor, linkNeighbor, false);
				}
			}

			// With both endpoints of degree 1 there are no other edges to average, and no term
			// is added.
			if (vertex.degree() + neighbor.degree() > 2)
				metric += (.3 * sum) / (vertex.degree() + neighbor.degree() - 2);
			return metric;
		}
		// Base case
		return this.firstOrder.get(vertex.getID() + ":" + neighbor.getID());
	}

	private boolean isAssigned(BasicVertexInterface vertex) {
		if (this.assigned.contains(vertex))
			return true;
		return false;
	}

	private void detectCommunity(BasicVertexInterface root) {
		UndirectedGraph community = new UndirectedGraph();
		Vector<BasicVertexInterface> candidates = new Vector<BasicVertexInterface>();
		Vector<BasicVertexInterface> visited = new Vector<BasicVertexInterface>();
		candidates.add(root);

		while (!candidates.isEmpty()) {
			// Taking from index 0 makes candidates a FIFO queue, so the community grows
			// breadth-first from the root.
			BasicVertexInterface vertex = candidates.remove(0);
			community.addVertex(vertex);
			// Assigning at dequeue time means the edge back to an already processed vertex is
			// skipped by isAssigned below.
			this.assigned.add(vertex);
			Enumeration<BasicVertexInterface> neighbors = vertex.getLinks();

			while (neighbors.hasMoreElements()) {
				BasicVertexInterface neighbor = neighbors.nextElement();

				// Make sure we don't visit the same vertices several times.
				if (visited.contains(neighbor))
					continue;

				// Marked before the bridge test, so a neighbor first reached over a bridge edge is
				// not reconsidered from another vertex of this community, even over a non-bridge
				// edge.
				visited.add(neighbor);

				// Skip neighbors that already belong to a community.
				if (this.isAssigned(neighbor))
					continue;

				// Bridge endpoints stay unassigned, so a later iteration of run can root a new
				// community at them.
				if (this.isBridge(vertex, neighbor))
					frontier.add(neighbor);
				else
					candidates.add(neighbor);
			}
		}

		if (community.getSize() < 3)
			System.out.println("Candidates:" + candidates.size());

		candidates.clear();
		visited.clear();

		// Called once per root from run, so results receives communities in the order their roots
		// appear in the graph's enumeration.
		this.results.addCommunity(community);
	}
}
