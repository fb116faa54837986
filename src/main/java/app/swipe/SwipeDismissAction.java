package app.swipe;

import O.N_2;
import O.T_2;

import P.h_2;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissAction implements h_2 {

    public final SwipeDismissBehavior behavior;

    public SwipeDismissAction(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View view) {
        View dismissedView = view;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // When s rejects the view, nothing is moved or faded and false tells the caller no action
        // ran.
        if (!swipeDismissBehavior.s(dismissedView)) {
            return false;
        }
        WeakHashMap<View, T_2> viewMap = N_2.a;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL, so a swipe direction that points left
        // in LTR points right in RTL.
        boolean isRtl = dismissedView.getLayoutDirection() == 1;
        int swipeDirection = swipeDismissBehavior.d;
        // Move the view a full width out of sight in the swipe direction, mirrored for RTL layouts
        dismissedView.offsetLeftAndRight(((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) ? -dismissedView.getWidth() : dismissedView.getWidth());
        dismissedView.setAlpha(0.0f);
        return true;
    }
}
