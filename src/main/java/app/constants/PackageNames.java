package app.constants;

import app.entry.AppEntry;

public final class PackageNames {
    // Package name of AppEntry, including the trailing dot.
    public static final String packagePrefix;

    static {
        String name = AppEntry.class.getName();
        // For app.entry.AppEntry this yields "app.entry.", keeping the dot after lastIndexOf.
        packagePrefix = name.substring(0, name.lastIndexOf('.') + 1);
    }
}
