package userinterface;

import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Works the window as a user does: presses its buttons and menu items, and answers the modal
 * dialogs they show from this thread while the press waits on the event thread.
 */
final class GuiDriver {

    private static final long WAIT = 20000;

    /**
     * Builds the window on the event thread, which may still be laying out the statistics of an
     * earlier window's run.
     */
    static Gui open() throws Exception {
        FutureTask<Gui> opened = new FutureTask<Gui>(Gui::new);
        SwingUtilities.invokeAndWait(opened);
        return opened.get();
    }

    /** Presses command and returns the headline showing when the press ends. */
    static String press(Gui gui, String command) throws Exception {
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            click(gui, command);
            shown[0] = card(gui);
        });
        return shown[0];
    }

    private static void click(Gui gui, String command) {
        gui.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, command));
    }

    /** Presses command, hands the dialog it shows to answer, and waits until the press returns. */
    static void press(Gui gui, String command, Consumer<JDialog> answer) throws Exception {
        // Pressed on the event thread, as a click is, so the answer waits for the dialog's modal
        // loop; hidden from another thread before that loop starts, a dialog never returns.
        FutureTask<Void> presser = new FutureTask<Void>(() -> click(gui, command), null);
        SwingUtilities.invokeLater(presser);
        JDialog dialog = showingDialog();
        SwingUtilities.invokeAndWait(() -> answer.accept(dialog));
        try {
            presser.get(WAIT, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            fail("the dialog did not close");
        }
    }

    static JDialog showingDialog() throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT;
        while (System.currentTimeMillis() < deadline) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // A dialog posts its shown event under the tree lock, and JOptionPane clears
                    // its value on that event, so the answer must be queued after it.
                    synchronized (window.getTreeLock()) {
                        return (JDialog) window;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("no dialog showed");
        return null;
    }

    static Consumer<JDialog> choose(Object value) {
        return dialog -> find(dialog, JOptionPane.class).setValue(value);
    }

    static Consumer<JDialog> type(String text) {
        return dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class);
            pane.setInputValue(text);
            pane.setValue(JOptionPane.OK_OPTION);
        };
    }

    static Consumer<JDialog> pick(File file) {
        return dialog -> {
            JFileChooser chooser = find(dialog, JFileChooser.class);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        };
    }

    /** Answers with OK after handing the pane's message to seen. */
    static Consumer<JDialog> read(Consumer<Object> seen) {
        return dialog -> {
            JOptionPane pane = find(dialog, JOptionPane.class);
            seen.accept(pane.getMessage());
            pane.setValue(JOptionPane.OK_OPTION);
        };
    }

    static <T> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The headline of the card showing. */
    static String card(Gui gui) {
        Container cards = (Container) ((BorderLayout) gui.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);
        for (Component step : cards.getComponents()) {
            if (step.isVisible()) {
                return ((TitledBorder) ((JPanel) step).getBorder()).getTitle();
            }
        }
        return null;
    }

    static String awaitCard(Gui gui, String headline, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (!headline.equals(card(gui)) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        return card(gui);
    }

    /** The texts of a statistics panel's labels, in order. */
    static String[] texts(Container statistics) {
        String[] texts = new String[statistics.getComponentCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((JLabel) statistics.getComponent(i)).getText();
        }
        return texts;
    }
}
