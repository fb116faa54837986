/*
 * Casting the argument means any non-RefreshLayout argument throws ClassCastException, while null
 * passes because casting null succeeds.
 */
package app.ui.support;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;

/**
 * Returns Unit without using the layout.
 */
public final class BaseItemObserver implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        RefreshLayout layout = (RefreshLayout) obj;
        return Unit.INSTANCE;
    }
}
