package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarHideListener extends AnimatorListenerAdapter {

    public final BottomAppBar bottomAppBar;

    public BottomAppBarHideListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BottomAppBar bar = this.bottomAppBar;
        bar.getClass();
        // T is cleared only on end, and only after the bar is null-checked.
        bar.T = null;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.bottomAppBar.getClass();
    }
}
