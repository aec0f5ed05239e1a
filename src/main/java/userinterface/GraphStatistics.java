package userinterface;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class used to get the initial statistics of the graph.
 *
 */
public class GraphStatistics extends JPanel {

    /**
     * label[0] shows vertices and label[1] edges, in the order of headline in initLabel.
     */
    private JLabel[] label;

    /**
     * Constructor to initialise the members.
     */
    public GraphStatistics() {
        // One row and two columns, one cell per label.
        setLayout(new GridLayout(1, 2));
        setBackground(new Color(204, 204, 204));
        initLabel();
        // Each label shows "-" until setVertices and setEdges are called.
        resetStatistics();
    }

    /**
     * Method to intilize the labels.
     */
    private void initLabel() {
        String[] headline = {"Vertices", "Edges"};
        label = new JLabel[headline.length];
        for (int i = 0; i < label.length; i++) {
            label[i] = new JLabel();
            label[i].setFont(label[i].getFont().deriveFont(24.0f));
            label[i].setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), headline[i]));
            label[i].setForeground(new Color(51, 51, 51));
            add(label[i]);
        }
    }

    /**
     * set labels by . - initial value.
     */
    public void resetStatistics() {
        for (int i = 0; i < label.length; i++) {
            label[i].setText("-");
        }
    }

    /**
     *
     * @param vertices to set vertices.
     */
    public void setVertices(int vertices) { 
        label[0].setText(String.valueOf(vertices));
    }

    /**
     * 
     * @param edges to set edges.
     */
    public void setEdges(int edges) {
        // Shows the value exactly as the caller passes it.
        label[1].setText(String.valueOf(edges));
    }
}
