package userinterface;

import export.DetectionResultsInterface;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class contains methods for creating an experiment statistics.
 *
 */
public class ExperimentStatistics extends JPanel implements Runnable {
    /**
     * label[0] shows communities and label[1] the average size, in the order of headline in
     * initLabel.
     */
    private JLabel[] label;
    private DetectionResultsInterface results;
    private Thread thread;

    /**
     * Constructor to initialisze members.
     */
    public ExperimentStatistics() {
        // One row and two columns, one cell per label.
        setLayout(new GridLayout(1, 2));
        setBackground(new Color(204, 204, 204));
        initLabel();
        // Each label shows "-" until values arrive.
        resetStatistics();
    }

    /**
     * Initializes labels.
     */
    private void initLabel() {
        String[] headline = {"Communities", "Average Size"};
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
     * sets labels by . - initial value.
     */
    public void resetStatistics() {
        for (int i = 0; i < label.length; i++) {
            label[i].setText("-");
        }
    }

    /**
     * Method to set value for communities.
     *
     * @param size
     */
    public void setCommunities(int size) {
        label[0].setText(String.valueOf(size));
    }

    /**
     * Method to set values for average size.
     *
     * @param averageSize
     */
    public void setAverageSize(double averageSize) {
        label[1].setText(String.valueOf(averageSize));
    }

    /**
     * Method to run the threads.
     */
    @Override
    public void run() {
        // Polls without pausing for as long as the results report progress, then once more so the
        // final values show. results must be set first; setResults is the only place that starts
        // this thread.
        while (results.inProgress()) {
            setCommunities(results.getSize());
            setAverageSize(results.getAverageCommunitySize());
        }
        setCommunities(results.getSize());
        setAverageSize(results.getAverageCommunitySize());
    }

    /**
     *
     * @param results to set results.
     */
    public void setResults(DetectionResultsInterface results) {
        this.results = results;
        // Every call starts another thread. All of them read the shared results field, so older
        // threads poll the newest results.
        thread = new Thread(this);
        thread.start();
    }
}
