package userinterface;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * This class contains methods to open and save a file.
 *
 */
public class FileChooser {

    /**
     *
     * @return used to open a file.
     */
    public static File openFile() {
        // Stays null unless the user approves a file, so callers get null when the dialog is
        // cancelled.
        File file = null;
        //Create a file chooser
        final JFileChooser fileChooser = new JFileChooser();
        //Open a dialog
        int returnVal = fileChooser.showOpenDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
        }
        return file;
    }

    /**
     *
     * @return used to save a file.
     */
    public static File saveFile() {
        File file = null;
        //Create a file chooser
        final JFileChooser fileChooser = new JFileChooser();
        //Open a dialog
        int returnVal = fileChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
        }
        return file;
    }
}
