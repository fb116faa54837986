package app.ui.support;

import Y3.j;

import app.result.ResultDispatcher;

import java.util.ArrayList;

/**
 * target must be a ResultDispatcher for b() and an X3.a_2 for d().
 */
public final class ListenerBridge implements j3.b_2, e.b_2 {

    public final Object target;

    public ListenerBridge(Object obj) {
        this.target = obj;
    }

    @Override
    public void b(Object obj) {
        e.a_2 result = (e.a_2) obj;
        ResultDispatcher dispatcher = (ResultDispatcher) this.target;
        j.e("this$0", dispatcher);
        dispatcher.dispatch(new ResultDispatcher.SettingsResult(dispatcher));
    }

    @Override
    public void d(boolean z, ArrayList arrayList, ArrayList arrayList2) {
        // c() runs only when z is true; the two lists are not read.
        if (z) {
            ((X3.a_2) this.target).c();
        }
    }
}
