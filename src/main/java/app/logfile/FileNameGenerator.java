/*
 * Adds a name mapping; the logger renames accepted files to generateName(name).
 */
package app.logfile;

public interface FileNameGenerator extends FileFilter {
    String generateName(String name);
}
