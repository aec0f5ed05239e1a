/*
 * Builds the application window: a card layout of five step panels, each with a toolbar of
 * buttons, plus a File/Help menu bar, all reporting clicks back to this frame by their label text.
 * The user picks an algorithm, imports a dataset for it, then runs an experiment. Running one
 * creates a fresh results object, hands it to the experiment statistics panel (which polls it on
 * its own thread) and starts the chosen algorithm. A watcher thread in run() then waits for the
 * results to finish and shows the completion card. The dataset and results fields are the state
 * shared between button handlers, and results is also read by the watcher thread.
 */
package userinterface;

import bridgebounding.NonThreadBridgeBounding;

import cibc.CiBCAlgorithm;

import export.DetectionResultsInterface;
import export.ExportReport;
import export.Report;
import export.Results;
import export.ThreadedResults;

import eltano.EltanoAlgorithm;

import graph.AdvancedVertex;
import graph.BasicVertexInterface;
import graph.UndirectedGraph;

import importgraph.ImportGraph;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import newman.NewmanAlgorithm;

import quantifier.Modularity;

/**
 * Used to implement GUI,  button actions in it.
 * 
 */
public class Gui extends JFrame implements ActionListener, Runnable {

    private UndirectedGraph dataset; //dataset to be used
    /**
     * Volatile because button handlers on the Swing event thread replace or null it while the
     * watcher thread in run() reads it.
     */
    private volatile DetectionResultsInterface results; //experiment's _results
    private JPanel[] step;
    private JPanel[] subpanel;
    private JPanel cards;
    private ButtonSet[] menu;
    private JComboBox selectAlgorithm;
    private JLabel header;
    private ExperimentStatistics experimentStatistics;
    private GraphStatistics datasetStatistics;
    private Thread thread;
    private CardLayout cl;
    private Modularity modularity;

    /**
     * Constructor to initialise the members and display frame.
     */
    public Gui() {
        // Values must be set before the frame is built, because building it shows the window and
        // enables the buttons.
        initValues();
        initJFrame();
    }

    /**
     * To manage actions performed on GUI's buttons.
     *
     * @param e to perform actions on GUI's buttons.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Button and menu item commands are their visible labels (set in ButtonSet and MenuBar),
        // so these strings must match the labels in initMenu and addMenuBar, ignoring case; an
        // unmatched command does nothing.
        if (e.getActionCommand().equalsIgnoreCase("Start")) {
            startAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Home")) {
            homeAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Import..")) {
            importAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Step2: Select Dataset")) {
            selectDatasetAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Step1: Select Algorithm")) {
            selectAlgorithmAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Run Experiment")) {
            runExperimentAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Abort")) {
            abortAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Export Report")) {
            exportReportAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Discard Results & Restart")) {
            discardAction();
        } else if (e.getActionCommand().equalsIgnoreCase("Quit")) {
            quitAction();
        } else if (e.getActionCommand().equalsIgnoreCase("About")) {
            aboutAction();
        }
    }

    /**
     * Waits until the experiment is finished, then shows the completion card unless Abort or
     * Discard has dropped its results meanwhile.
     */
    @Override
    public void run() {
        // Keeps a reference to the results that were current when the thread started, so the loop
        // keeps watching them even after Home, Abort, Discard or a new run replaces the field.
        DetectionResultsInterface watched = results;
        while (watched.inProgress()) {
            try {
                // Polls every 10,000 ms, so the completion card can appear up to about ten seconds
                // after the experiment ends.
                Thread.sleep(10000);
            } catch (InterruptedException ex) {
                // An interrupt is only logged; the loop keeps waiting until the results stop
                // reporting progress.
                Logger.getLogger(Gui.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // If results were set to null by Home, Abort or Discard, or replaced by a later run, the
        // references differ and the card is left as it is.
        if (watched == results) {
            // Card switching is posted to the Swing event thread because this method runs on a
            // worker thread.
            SwingUtilities.invokeLater(() -> cl.show(cards, "Detection Complete"));
        }
    }

    /**
     * initalizes the Frame.
     */
    private void initJFrame() {
        //frame details
        setTitle("Community Detector :: Beta Version");
        // Closing the window exits the JVM without the confirmation that the Quit menu item
        // offers.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // terminate after user closes
        setSize(640, 480);
        setResizable(false);

        setLayout(new BorderLayout());

        //all the components for gui is loaded
        initGui();
        // initGui must run first: it creates the cards panel and header added below.
        addMenuBar();

        //top-level Container
        add(cards, BorderLayout.CENTER);
        add(this.header, BorderLayout.NORTH);

        //makes the GUI visible
        setVisible(true);
    }

    /**
     * initalizes the values.
     */
    private void initValues() {
        dataset = null;
        results = null;
        // Each Start or Home creates a new Modularity, which the next Newman run receives.
        modularity = new Modularity();
    }

    /**
     * initalizes the steps.
     */
    private void initStep() {
        // These titles also serve as the card names in attachCards and in every cl.show call, so a
        // changed title must be changed in all of those places too.
        String headline[] = {"Welcome to community detector", "Step1: ALGORITHM SELECTION", "Step2: DATASET SELECTION", "Detection Initiated", "Detection Complete"};
        step = new JPanel[headline.length];
        for (int i = 0; i < step.length; i++) {
            step[i] = new JPanel();
            step[i].setBorder(BorderFactory.createTitledBorder(headline[i]));
            step[i].setLayout(new BorderLayout());
            step[i].setBackground(new Color(204, 204, 204));
        }
    }

    /**
     * initalizes Menu.
     */
    private void initMenu() {
        // Row i holds the buttons for step i, so the row count must be at least the number of
        // steps used by attachMenu.
        String[][] label = {{"Start"}, {"Home", "Step2: Select Dataset"}, {"Step1: Select Algorithm", "Import..", "Run Experiment"}, {"Abort"}, {"Export Report", "Discard Results & Restart"}};
        menu = new ButtonSet[label.length];
        for (int i = 0; i < menu.length; i++) {
            menu[i] = new ButtonSet(label[i], this);
            menu[i].setOrientation(JToolBar.HORIZONTAL);
            menu[i].setFloatable(false);
            menu[i].setButtonsBackground(new Color(51, 51, 51));
            menu[i].setButtonsForeground(new Color(189, 233, 19));
            menu[i].setButtonsBorder(BorderFactory.createLineBorder(new Color(51, 51, 51), 1));
        }
    }

    /**
     * add Menu to panel.
     */
    private void attachMenu() {
        for (int i = 0; i < step.length; i++) {
            // Each step panel gets its toolbar at the bottom and its subpanel (attachSubpanels) at
            // the top.
            step[i].add(menu[i], BorderLayout.SOUTH);
        }
    }

    /**
     * Selects the algorithm.
     */
    private void initSelectAlgorithm() {
        selectAlgorithm = new JComboBox();
        System.out.println("was initiated");
        // Index 0 is a placeholder that selectDatasetAction rejects; the item text is matched in
        // runExperimentAction and passed to the importer.
        String[] algorithm = {"Select..", "Newman", "Bridge Bounding (1st Order)", "Bridge Bounding (2nd Order)", "Eltano", "CiBC"};
        for (int i = 0; i < algorithm.length; i++) {
            selectAlgorithm.addItem(algorithm[i]);
        }
    }

    /**
     * initalizes dataset stats.
     */
    private void initDatasetStatistics() {
        datasetStatistics = new GraphStatistics();
    }

    /**
     * inialize expression stats.
     */
    private void initBoard() {
        experimentStatistics = new ExperimentStatistics();
    }

    /**
     * loads the subpanel.
     */
    private void initSubpanel() {
        // Subpanels 0 and 4 get no content and keep the default layout; 1 to 3 hold the combo box,
        // dataset statistics and experiment statistics.
        subpanel = new JPanel[step.length];
        for (int i = 0; i < subpanel.length; i++) {
            subpanel[i] = new JPanel();
            subpanel[i].setBackground(new Color(204, 204, 204));
            switch (i) {
                case 1:
                    subpanel[i].setLayout(new BorderLayout());
                    subpanel[i].add(selectAlgorithm, BorderLayout.CENTER);
                    break;
                case 2:
                    subpanel[i].setLayout(new BorderLayout());
                    subpanel[i].add(datasetStatistics, BorderLayout.CENTER);
                    break;
                case 3:
                    subpanel[i].setLayout(new BorderLayout());
                    subpanel[i].add(experimentStatistics, BorderLayout.CENTER);
                    break;
            }

        }
    }

    /**
     * add subpanel to panel.
     */
    private void attachSubpanels() {
        for (int i = 0; i < step.length; i++) {
            step[i].add(subpanel[i], BorderLayout.NORTH);
        }
    }

    /**
     * initalizes the cards.
     */
    private void initCards() {
        cl = new CardLayout();
        cards = new JPanel();
        cards.setLayout(cl);

    }

    /**
     * contains all the grid.
     */
    private void attachCards() {
        // Must list the same titles, in the same order, as initStep, so that step i is registered
        // under its own title.
        String headline[] = {"Welcome to community detector", "Step1: ALGORITHM SELECTION", "Step2: DATASET SELECTION", "Detection Initiated", "Detection Complete"};
        for (int i = 0; i < step.length; i++) {
            cards.add(step[i], headline[i]);
        }

    }

    /**
     * initalizes th GUI.
     */
    private void initGui() {
        // Order matters: the combo box and both statistics panels must exist before initSubpanel
        // places them, steps before subpanels (whose count comes from step.length), and menus and
        // cards before they are attached.
        initHeader();
        initBoard();
        initDatasetStatistics();
        initSelectAlgorithm();
        // This second call replaces the panel from the first, and only this later one is placed in
        // subpanel 3.
        initBoard();
        initStep();
        initSubpanel();
        initMenu();
        initCards();
        attachMenu();
        attachSubpanels();
        attachCards();

    }

    /**
     * Resetsing state back to the initial state.
     */
    private void resetDataset() {
        datasetStatistics.resetStatistics();
        // A cleared dataset makes runExperimentAction ask for an import again.
        dataset = null;
    }

    /**
     * Resets statiscs to initial state.
     */
    private void startAction() {
        // Clears results, modularity and dataset, and resets the combo box to the placeholder
        // before the algorithm card is shown.
        initValues();
        resetDataset();
        selectAlgorithm.setSelectedIndex(0);
        cl.show(cards, "Step1: ALGORITHM SELECTION");
    }

    /**
     * import algoirthm.
     */
    private void importAction() {
        try {
            // The selected algorithm name goes to the importer with the file. If the dialog is
            // cancelled or reading fails, the exception is caught, only a message is printed, and
            // dataset keeps its previous value.
            dataset = ImportGraph.importUndirectedGraph(FileChooser.openFile(), selectAlgorithm.getSelectedItem().toString());
            // With one vertex or fewer, the dataset is still stored but the labels keep their
            // previous text.
            if (dataset.getSize() > 1) {
                datasetStatistics.setVertices(dataset.getSize());
                // Halves the link count, treating each undirected edge as listed once from each
                // endpoint; a triangle gives 6 links, shown as 3 edges.
                datasetStatistics.setEdges(dataset.getShortLinks().size() / 2);
            }
        } catch (Exception ex) {
            System.out.println("Error in reading file.");
        }
    }

    /**
     * resets the GUI state.
     */
    private void homeAction() {
        initValues();
        resetDataset();
        selectAlgorithm.setSelectedIndex(0);
        cl.show(cards, "Welcome to community detector");
    }

    /**
     * Actions to select dataset
     */
    private void selectDatasetAction() {
        // Index 0 is the "Select.." placeholder, so a real algorithm must be chosen first.
        if (selectAlgorithm.getSelectedIndex() > 0) {
            cl.show(cards, "Step2: DATASET SELECTION");
        } else {
            JOptionPane.showMessageDialog(this, "Select an algorithm before proceeding with step2.", "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Actions to select algorithm.
     */
    private void selectAlgorithmAction() {
        // Returning to step 1 drops the imported dataset, so a dataset imported for one algorithm
        // is never run under another.
        resetDataset();
        selectAlgorithm.setSelectedIndex(0);
        cl.show(cards, "Step1: ALGORITHM SELECTION");
    }

    /**
     * Actions to abort.
     */
    private void abortAction() {
        int n = JOptionPane.showConfirmDialog(this, "Are you sure? Experiment results will be lost.", "Warning", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {
            // homeAction nulls results, which keeps the watcher thread from showing the completion
            // card.
            homeAction();
        }
    }

    /**
     * To discard action .
     */
    private void discardAction() {
        int n = JOptionPane.showConfirmDialog(this, "Are you sure? Experiment results will be lost.", "Warning", JOptionPane.YES_NO_OPTION);
        if (n == JOptionPane.YES_OPTION) {
            homeAction();
        }

    }

    /**
     * Actions to quit the application.
     */
    private void quitAction() {
        // Results with size above one count as generated. Otherwise the app exits at once.
        if (results != null && results.getSize() > 1) { //if _results were generated
            //confirm quit before exit
            Object[] options = {"Export report", "Quit without saving", "Cancel"};
            int n = JOptionPane.showOptionDialog(this, "Are you sure? Experiment results will be lost.", "Warning", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[2]);
            // Options map by index: 0 exports and then returns without exiting, 1 exits, and 2
            // (Cancel) returns. Closing the dialog gives -1, which matches none of them, so
            // nothing happens.
            if (n == 0) {
                exportReportAction();
            } else if (n == 1) {
                System.out.println("yes");
                // Both exit paths end the JVM with status 1.
                System.exit(1);
            } else if (n == 2) {
                return;
            }
        } else { //no _results, so exit immediately
            System.exit(1);
        }
    }

    /**
     * To export report.
     */
    private void exportReportAction() {
        // Does nothing while an experiment is still running or before any has been run.
        if (results != null && !results.inProgress()) {
            Report report = new Report(results);
            //Save using a JFileChooser
            try {
                // saveFile returns null when the dialog is cancelled; any exception from exporting
                // is caught and only "Save aborted." is printed.
                ExportReport.export(FileChooser.saveFile(), report);
            } catch (Exception ex) {
                System.out.println("Save aborted.");
            }
        }
    }

    /**
     * Actions to run experiment.
     */
    private void runExperimentAction() {
        boolean experimentInitiated = false;
        // A zero-size dataset is treated like a missing one and gets the same warning.
        if (dataset != null && dataset.getSize() != 0) {
            // The placeholder or any unmatched text leaves experimentInitiated false, so nothing
            // starts and the card stays.
            if (selectAlgorithm.getSelectedItem().toString().equalsIgnoreCase("Newman")) {
                experimentInitiated = runNewmanExperiment();
            } else if (selectAlgorithm.getSelectedItem().toString().equalsIgnoreCase("Bridge Bounding (1st Order)")) {
                experimentInitiated = runBridgeBoundingExperiment(false);
            } else if (selectAlgorithm.getSelectedItem().toString().equalsIgnoreCase("Bridge Bounding (2nd Order)")) {
                experimentInitiated = runBridgeBoundingExperiment(true);
            } else if (selectAlgorithm.getSelectedItem().toString().equalsIgnoreCase("Eltano")) {
                experimentInitiated = runEltanoExperiment();
            } else if (selectAlgorithm.getSelectedItem().toString().equalsIgnoreCase("CiBC")) {
                experimentInitiated = runCiBCExperiment();
            }
            // False also when the learning-grade prompt is cancelled, left blank or not a number,
            // so the user stays on step 2.
            if (experimentInitiated) {
                cl.show(cards, "Detection Initiated");
                // Started only after the run method has assigned results, because run() takes its
                // snapshot of that field on entry.
                initThread();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Import dataset before proceeding with the experiment.", "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * TO decribe about .
     */
    private void aboutAction() {
        JOptionPane.showMessageDialog(this, "Community Detector :: Beta Version", "About", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * To run Newman Algoirithm.
     *
     * @return true once the Newman algorithm is started.
     */
    private boolean runNewmanExperiment() {
        //mapping Results Object to DetectionResultsObject
        results = new ThreadedResults();
        //sending this experiment's _results to experimentStatistics to refresh it
        experimentStatistics.setResults(results);
        ((ThreadedResults) results).registerThread();
        
        //to reset the neighbours
        Enumeration<BasicVertexInterface> en = dataset.getVertices();
        // Every vertex is cast to AdvancedVertex before its neighbourhood is reset for a new run;
        // any other vertex type would throw ClassCastException.
        while (en.hasMoreElements()) {                              //iterates through all the vertices in the list
            ((AdvancedVertex)en.nextElement()).resetNeighborhood();
        }
        
        // Passes 0.0 as the second argument and shares the modularity instance created in
        // initValues.
        NewmanAlgorithm newman = new NewmanAlgorithm(dataset, 0.0, (ThreadedResults) results, modularity);
        newman.start();
        return true;
    }

    /**
     * To run Bridge Bounding algorithm.
     *
     * @param secondOrder
     * @return true if the experiment was started.
     */
    private boolean runBridgeBoundingExperiment(boolean secondOrder) {
        //Enter value for learning grade
        String response = JOptionPane.showInputDialog(this, "What is the learning grade's value?", "Enter value", JOptionPane.QUESTION_MESSAGE);
        // null means the dialog was cancelled. Returning here, before results is replaced, keeps
        // earlier results.
        if (response == null || response.equalsIgnoreCase("")) {
            return false;
        }
        float learningGrade;
        try {//parsing input
            // Float.parseFloat trims surrounding whitespace and accepts forms such as "0.5" or
            // "1e-2"; text like "abc" throws and is treated as a cancel.
            learningGrade = Float.parseFloat(response);
        } catch (Exception ex) {
            return false;
        }
        //mapping Results Object to DetectionResultsObject
        results = new Results();
        //sending this experiment's _results to experimentStatistics to refresh it
        experimentStatistics.setResults(results);
        // secondOrder is true only for the "Bridge Bounding (2nd Order)" entry.
        NonThreadBridgeBounding simple = new NonThreadBridgeBounding(dataset, learningGrade, (Results) results, secondOrder);
        simple.start();
        return true;
    }

    /**
     * To run EltanoAlgorithm.
     *
     * @return true if the experiment was started.
     */
    private boolean runEltanoExperiment() {
        //Enter value for learning grade
        String response = JOptionPane.showInputDialog(this, "What is the learning grade's value?", "Enter value", JOptionPane.QUESTION_MESSAGE);
        // Same cancel and validation rules as the bridge bounding prompt: a blank or unparsable
        // value starts nothing and keeps the earlier results.
        if (response == null || response.equalsIgnoreCase("")) {
            return false;
        }
        float learningGrade;
        try {//parsing input
            learningGrade = Float.parseFloat(response);
        } catch (Exception ex) {
            return false;
        }
        //mapping Results Object to DetectionResultsObject
        results = new Results();
        //sending this experiment's _results to experimentStatistics to refresh it
        experimentStatistics.setResults(results);
        EltanoAlgorithm eltano = new EltanoAlgorithm(dataset, learningGrade, (Results) results);
        eltano.start();
        return true;
    }

    /**
     * To run CiBC Experiment.
     *
     * @return true once the CiBC algorithm is started.
     */
    private boolean runCiBCExperiment() {
        //mapping Results Object to DetectionResultsObject
        results = new Results();
        //sending this experiment's _results to experimentStatistics to refresh it
        experimentStatistics.setResults(results);
        // CiBC asks for no parameter, so it always starts once a dataset exists.
        CiBCAlgorithm cibc = new CiBCAlgorithm(dataset, (Results) results);
        cibc.start();
        return true;
    }

    /**
     * To create a thread.
     */
    private void initThread() {
        // A new watcher is started per experiment. An older watcher waits until its own results
        // finish and then, finding them superseded, does nothing.
        thread = new Thread(this);
        thread.start();
    }

    /**
     * To load the image.
     */
    private void initHeader() {
        // The image is looked up at the root of the classpath.
        URL myurl = this.getClass().getResource("/header.jpg");
        ImageIcon img = new ImageIcon(myurl);
        header = new JLabel(img);
    }

    /**
     * Method to create Menu.
     */
    private void addMenuBar() {
        //initialise menu
        String[] menuHeadings = {"File", "Help"};
        // Row i lists the items for menu i; "Quit" and "About" are the commands handled in
        // actionPerformed.
        String[][] menuItemHeadings = {{"Quit"}, {"About"}};
        MenuBar menu = new MenuBar(menuHeadings, menuItemHeadings, this);

        //greyish style
        menu.setBackground(new Color(51, 51, 51));
        // Colours both the menu titles and their items; the background call above sets only the
        // bar itself.
        menu.setMenuForeground(new Color(189, 233, 19));

        setJMenuBar(menu);
    }

}
