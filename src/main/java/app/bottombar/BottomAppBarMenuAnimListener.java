package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarMenuAnimListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int fabAlignmentMode;
    public final boolean fabAttached;

    public BottomAppBarMenuAnimListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int fabAlignmentMode, boolean fabAttached) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.fabAlignmentMode = fabAlignmentMode;
        this.fabAttached = fabAttached;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Animator also fires onAnimationEnd after a cancel; this flag makes that end call skip
        // the menu update.
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            BottomAppBar bar = this.bottomAppBar;
            int pendingMenuRes = bar.d0;
            // Captured before d0 is reset, so F still learns whether the menu was just replaced.
            boolean menuReplaced = pendingMenuRes != 0;
            // A pending menu resource replaces the current menu once the animation is done
            if (pendingMenuRes != 0) {
                // Reset before inflating so the same pending resource is never applied twice.
                bar.d0 = 0;
                bar.getMenu().clear();
                bar.o(pendingMenuRes);
            }
            bar.F(this.actionMenuView, this.fabAlignmentMode, this.fabAttached, menuReplaced);
        }
    }
}
