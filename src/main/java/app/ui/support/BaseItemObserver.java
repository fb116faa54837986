package app.ui.support;

import L3.p_2;

import Y3.j;

import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;

/**
 * Returns p_2.a without using the layout except to pass it to j.e.
 */
public final class BaseItemObserver implements X3.l_2 {
    @Override
    public final Object p(Object obj) {
        h3.a_2 layout = (h3.a_2) obj;
        int i = BaseListActivity.INITIAL_PAGE;
        j.e("it", layout);
        return p_2.a;
    }
}
