/*
 * Drives the community detector window end to end through GuiDriver: it presses commands by their
 * action names, answers the dialogs they open, and reads the titled headline of whichever card is
 * showing. Each test keeps its window in gui so close can dispose of it on the event thread. The
 * tests follow the order the window enforces: Start or Step1 to choose an algorithm, Step2 to
 * import a dataset, then Run Experiment, after which a monitor turns the card to Detection
 * Complete. They also check the guard messages shown when a step is skipped, and the confirmations
 * behind Abort, Discard and Quit.
 */
package userinterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestGraphs.TWO_CLIQUES;
import static testsupport.TestGraphs.set;
import static userinterface.GuiDriver.awaitCard;
import static userinterface.GuiDriver.card;
import static userinterface.GuiDriver.choose;
import static userinterface.GuiDriver.find;
import static userinterface.GuiDriver.open;
import static userinterface.GuiDriver.pick;
import static userinterface.GuiDriver.press;
import static userinterface.GuiDriver.read;
import static userinterface.GuiDriver.texts;
import static userinterface.GuiDriver.type;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import renveLia.Main;
import testsupport.TestGraphs;

public class GuiTest {

    /**
     * Compared against card(gui), so each must equal a panel's border title exactly.
     */
    private static final String WELCOME = "Welcome to community detector";
    private static final String STEP1 = "Step1: ALGORITHM SELECTION";
    private static final String STEP2 = "Step2: DATASET SELECTION";
    private static final String COMPLETE = "Detection Complete";

    private Gui gui;

    @After
    public void close() throws Exception {
        // Null when a test fails before it has opened or found a window.
        if (gui != null) {
            SwingUtilities.invokeAndWait(gui::dispose);
        }
    }

    /** Step1: Select Algorithm, pick it in the combo box, Step2: Select Dataset. */
    private void selectAlgorithm(String algorithm) throws Exception {
        press(gui, "Step1: Select Algorithm");
        // Set on the event thread; find returns the first JComboBox in the content pane, depth
        // first.
        SwingUtilities.invokeAndWait(() -> find(gui.getContentPane(), JComboBox.class).setSelectedItem(algorithm));
        press(gui, "Step2: Select Dataset");
    }

    private void importEdges(String edges) throws Exception {
        // Writes the edges to a temporary file and answers the file chooser that Import.. opens
        // with that file.
        press(gui, "Import..", pick(TestGraphs.write(edges)));
    }

    private String[] datasetStatistics() {
        // Two labels, the vertex and edge counts, which read 8 and 13 for TWO_CLIQUES.
        return texts(find(gui.getContentPane(), GraphStatistics.class));
    }

    @Test
    public void opensWithHeaderAndWelcomeAndMovesBetweenSteps() throws Exception {
        // Started through Main rather than open, so the window is found among the frames
        // afterwards; if several Gui frames are showing, the last one in the list is kept.
        Main.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof Gui && frame.isShowing()) {
                gui = (Gui) frame;
            }
        }
        // The header icon is checked at the window's full width of 640.
        assertEquals(new Dimension(640, 480), gui.getSize());
        JLabel header = (JLabel) ((BorderLayout) gui.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
        assertEquals(640, header.getIcon().getIconWidth());
        assertEquals(WELCOME, card(gui));

        press(gui, "Start");
        assertEquals(STEP1, card(gui));
        List<Object> seen = new ArrayList<Object>();
        // With no algorithm chosen, Step2 shows a message and the Step1 card stays.
        press(gui, "Step2: Select Dataset", read(seen::add));
        assertEquals(Arrays.asList("Select an algorithm before proceeding with step2."), seen);
        assertEquals(STEP1, card(gui));

        selectAlgorithm("Newman");
        assertEquals(STEP2, card(gui));
        press(gui, "Step1: Select Algorithm");
        assertEquals(STEP1, card(gui));
        press(gui, "Home");
        assertEquals(WELCOME, card(gui));
    }

    @Test
    public void importShowsCountsAndAFileWithNoVerticesLeavesThem() throws Exception {
        gui = open();
        selectAlgorithm("Newman");
        importEdges(TWO_CLIQUES);
        assertArrayEquals(new String[] {"8", "13"}, datasetStatistics());

        // The comment-only file has no vertices, and the counts stay at 8 and 13, yet Run
        // Experiment below answers with the import message.
        importEdges("# no edges\n");
        assertArrayEquals(new String[] {"8", "13"}, datasetStatistics());
        List<Object> seen = new ArrayList<Object>();
        press(gui, "Run Experiment", read(seen::add));
        assertEquals(Arrays.asList("Import dataset before proceeding with the experiment."), seen);
        assertEquals(STEP2, card(gui));
    }

    @Test
    public void cancelledEmptyOrNonNumericLearningGradeStartsNothing() throws Exception {
        gui = open();
        // Bridge Bounding and Eltano each ask for the grade in their own runner
        for (String algorithm : new String[] {"Bridge Bounding (2nd Order)", "Eltano"}) {
            selectAlgorithm(algorithm);
            importEdges(TWO_CLIQUES);
            // Cancelling, an empty string and a non-number must each leave the Step2 card showing,
            // meaning no run started.
            press(gui, "Run Experiment", choose(JOptionPane.CANCEL_OPTION));
            assertEquals(algorithm + " cancelled", STEP2, card(gui));
            press(gui, "Run Experiment", type(""));
            assertEquals(algorithm + " empty", STEP2, card(gui));
            press(gui, "Run Experiment", type("half"));
            assertEquals(algorithm + " not a number", STEP2, card(gui));
        }
    }

    @Test
    public void cibcRunCompletes() throws Exception {
        gui = open();
        selectAlgorithm("CiBC");
        importEdges(TWO_CLIQUES);
        assertArrayEquals(new String[] {"8", "13"}, datasetStatistics());
        // CiBC asks for nothing first, so the plain press returns with the Detection Initiated
        // card already showing.
        assertEquals("Detection Initiated", press(gui, "Run Experiment"));
        // the monitor looks every 10 seconds
        assertEquals(COMPLETE, awaitCard(gui, COMPLETE, 25000));
    }

    @Test
    public void finishedRunExportsItsReportAndQuitCanBeCancelled() throws Exception {
        gui = open();
        selectAlgorithm("Eltano");
        importEdges(TWO_CLIQUES);
        // The learning grade 1 is typed into the input dialog the Eltano runner shows before
        // starting.
        press(gui, "Run Experiment", type("1"));
        assertEquals(COMPLETE, awaitCard(gui, COMPLETE, 25000));

        File file = File.createTempFile("report", ".txt");
        file.deleteOnExit();
        press(gui, "Export Report", pick(file));
        String report = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // Each header line is followed by a blank line; the summary expects two communities of
        // four, one community per vertex, under a second elapsed, and the modularity
        // ModularityTest computes for this split.
        assertTrue(report, report.startsWith("#Number of communities:2\n\n#Maximum community size:4\n\n"
                + "#Minimum community size:4\n\n#Average community size:4\n\n#Communities per vertex:1.0\n\n"
                + "#Time elapsed:0 Days 0 Hours 0 Minutes 0 Seconds\n\n#Modularity:0.911242603550296\n\n"));
        Set<Set<String>> communities = new HashSet<Set<String>>();
        // A community block starts with a line "Community(...):size", and its tab-separated ids
        // sit two lines below that line.
        String[] lines = report.split("\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("Community(")) {
                assertTrue(lines[i], lines[i].endsWith("):4"));
                communities.add(new HashSet<String>(Arrays.asList(lines[i + 2].split("\t"))));
            }
        }
        assertEquals(set(set("1", "2", "3", "4"), set("5", "6", "7", "8")), communities);

        List<Object> options = new ArrayList<Object>();
        // Cancel is answered by its label because the quit dialog offers string options rather
        // than the standard option constants.
        press(gui, "Quit", dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class);
            options.addAll(Arrays.asList(pane.getOptions()));
            pane.setValue("Cancel");
        });
        assertEquals(Arrays.asList("Export report", "Quit without saving", "Cancel"), options);
        // Still displayable means Cancel left the window undisposed.
        assertTrue(gui.isDisplayable());
    }

    @Test
    public void abortAndDiscardAskFirst() throws Exception {
        gui = open();
        // Both commands ask first: NO keeps the Step1 card and YES returns to Welcome.
        for (String command : new String[] {"Abort", "Discard Results & Restart"}) {
            press(gui, "Start");
            press(gui, command, choose(JOptionPane.NO_OPTION));
            assertEquals(command, STEP1, card(gui));
            press(gui, command, choose(JOptionPane.YES_OPTION));
            assertEquals(command, WELCOME, card(gui));
        }

        // aborted mid-run: the monitor ends quietly and leaves the welcome card showing
        List<Throwable> thrown = new ArrayList<Throwable>();
        // Records exceptions that any thread leaves uncaught, so a monitor that throws after the
        // abort shows up in the list; finally restores the earlier handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            press(gui, "Start");
            selectAlgorithm("CiBC");
            // long enough to be still running when the monitor first looks
            importEdges(TestGraphs.path(2000));
            press(gui, "Run Experiment");
            // Pressed straight after the run starts; YES aborts it and returns to the Welcome
            // card.
            press(gui, "Abort", choose(JOptionPane.YES_OPTION));
            // the monitor looks every 10 seconds
            Thread.sleep(11000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // An empty list: no thread threw during the abort or the monitor's later look.
        assertEquals(Arrays.asList(), thrown);
        assertEquals(WELCOME, card(gui));
    }

    @Test
    public void aboutNamesTheProgram() throws Exception {
        gui = open();
        List<Object> seen = new ArrayList<Object>();
        press(gui, "About", read(seen::add));
        // About shows a message dialog whose text names the program and its beta status.
        assertEquals(Arrays.asList("Community Detector :: Beta Version"), seen);
    }
}
