package app.databinding;

import androidx.databinding.DataBinderMapperImpl;

public final class DataBinderHolder {

    public static final int version;

    static {
        version = 0;
        // Loading this class builds one DataBinderMapperImpl and discards it. version stays 0.
        new DataBinderMapperImpl();
    }
}
