package app.constants;

import com.elvishew.xlog.XLog;

public final class PackageNames {
    // Package name of XLog, including the trailing dot.
    public static final String packagePrefix;

    static {
        String name = XLog.class.getName();
        // For com.elvishew.xlog.XLog this yields "com.elvishew.xlog.", keeping the dot after lastIndexOf.
        packagePrefix = name.substring(0, name.lastIndexOf('.') + 1);
    }
}
