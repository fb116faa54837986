package app.databinding;

import android.view.View;

import base.BaseFunction;

import binding.BindingRoot;

import java.lang.ref.ReferenceQueue;

public abstract class DataBindingBase extends BaseFunction implements BindingRoot {
    public static final int defaultId;

    static {
        defaultId = 0;
        new ReferenceQueue();
    }

    /**
     * Always returns null, so callers cannot use this as a root view.
     */
    @Override
    public final View getRoot() {
        return null;
    }

    protected DataBindingBase() {
        // Every subclass passes 0 to BaseFunction.
        super(0);
    }
}
