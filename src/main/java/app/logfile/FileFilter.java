/*
 * A yes-or-no test on a file, used to choose log files for deletion.
 */
package app.logfile;

import java.io.File;

public interface FileFilter {

    boolean accept(File file);
}
