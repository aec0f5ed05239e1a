/*
 * Writes a report's complete text to the given file in one call, replacing any existing content.
 */
package export;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ExportReport {

    public static void export(File file, Report report) {

        try {
            FileWriter outFile = new FileWriter(file);
            PrintWriter out = new PrintWriter(outFile);
            out.print(report.toString());
            out.close();
        } catch (IOException ex) {
            // An IOException is only logged at SEVERE and not rethrown, so the caller cannot tell
            // that the write failed.
            Logger.getLogger(ExportReport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
