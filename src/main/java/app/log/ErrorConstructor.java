package app.log;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

public final class ErrorConstructor implements ObjectConstructor{
    public static ErrorConstructor INSTANCE;
    public String errorMessage;
    /** Root folder of the OTA log (ota_log under it), set at startup by LogInitializer. */
    public String rootPath;

    /**
     * Created on first call with an empty message; construct throws JsonIOException carrying
     * whatever errorMessage holds at that moment.
     */
    public static ErrorConstructor getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ErrorConstructor();
            INSTANCE.errorMessage = "";
        }
        return INSTANCE;
    }

    // Always fails with the stored message instead of creating an object.
    @Override
    public Object construct() {
        throw new JsonIOException(errorMessage);
    }
}
