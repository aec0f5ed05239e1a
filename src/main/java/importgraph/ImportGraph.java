/*
 * Builds an undirected graph from an edge-list text file. Each id becomes a vertex the first time
 * it is seen, of the vertex class that the type string picks, and then the two ids on each line
 * are linked. Any exception ends reading, including a line that fails to parse or a missing file.
 * The graph built up to that point is returned.
 */
package importgraph;

import bridgebounding.BridgeBoundingVertex;

import cibc.CiBCVertex;

import eltano.EltanoVertex;

import graph.BasicVertexInterface;
import graph.UndirectedGraph;
import graph.Vertex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import newman.NewmanVertex;

public class ImportGraph {

    /**
     * Type is matched ignoring case, and both Bridge Bounding names create the same vertex class.
     * The graph is returned even when reading fails, holding only the vertices and edges from
     * lines read before the failure; a missing file gives an empty graph.
     */
    public static UndirectedGraph importUndirectedGraph(File file, String type) {
        UndirectedGraph g = new UndirectedGraph();
        // The file is closed when the try ends, whether or not reading succeeded.
        try (FileReader fileReader = new FileReader(file)) {
            BufferedReader br = new BufferedReader(fileReader);
            String line;
            while ((line = br.readLine()) != null) {
                // lines starting with '#' are comments; others are tab-separated vertex id pairs
                if (!line.startsWith("#")) {
                    // Fields after the second are ignored. A blank line or a line with no tab
                    // leaves temp with one element, so parseInt or temp[1] throws and reading
                    // ends.
                    String temp[] = line.split("\t");
                    int idA = Integer.parseInt(temp[0]);
                    int idB = Integer.parseInt(temp[1]);
                    // The contains checks keep the first vertex created for an id, so an id seen
                    // on many lines stays one vertex shared by all its edges.
                    if (type.equalsIgnoreCase("Newman")) {
                        if (!g.contains(idA)) {
                            g.addVertex(new NewmanVertex(idA));
                        }
                        if (!g.contains(idB)) {
                            g.addVertex(new NewmanVertex(idB));
                        }
                    } else if (type.equalsIgnoreCase("Bridge Bounding (1st Order)") || type.equalsIgnoreCase("Bridge Bounding (2nd Order)")) {
                        if (!g.contains(idA)) {
                            g.addVertex(new BridgeBoundingVertex(idA));
                        }
                        if (!g.contains(idB)) {
                            g.addVertex(new BridgeBoundingVertex(idB));
                        }
                    } else if (type.equalsIgnoreCase("Eltano")) {
                        if (!g.contains(idA)) {
                            g.addVertex(new EltanoVertex(idA));
                        }
                        if (!g.contains(idB)) {
                            g.addVertex(new EltanoVertex(idB));
                        }
                    } else if (type.equalsIgnoreCase("CiBC")) {
                        if (!g.contains(idA)) {
                            g.addVertex(new CiBCVertex(idA));
                        }
                        if (!g.contains(idB)) {
                            g.addVertex(new CiBCVertex(idB));
                        }
                    } else if (type.equalsIgnoreCase("Simple")) {
                        if (!g.contains(idA)) {
                            g.addVertex(new Vertex(idA));
                        }
                        if (!g.contains(idB)) {
                            g.addVertex(new Vertex(idB));
                        }
                    }
                    // Both ends are looked up after creation so the edge joins the instances
                    // stored in g, whether they were made on this line or an earlier one.
                    BasicVertexInterface vertexA = g.getVertex(idA);
                    BasicVertexInterface vertexB = g.getVertex(idB);
                    g.addEdge(vertexA, vertexB);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return g;
    }
}
