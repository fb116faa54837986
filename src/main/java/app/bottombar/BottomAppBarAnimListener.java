package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;

/**
 * One listener class for two targets; kind must match target's type, or the cast in each callback
 * throws ClassCastException.
 */
public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {

    // 0: the target is a BottomAppBar; otherwise an r0.d_2 whose callbacks get notified
    public final int kind;
    public final Object target;

    public BottomAppBarAnimListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.kind;
        Object source = this.target;
        switch (mode) {
            case 0:
                BottomAppBar bottomAppBar = (BottomAppBar) source;
                bottomAppBar.getClass();
                // Only the end callback clears S; the start callback just null-checks the bar.
                bottomAppBar.S = null;
                return;
            default:
                r0.d_2 animated = (r0.d_2) source;
                // Callbacks are walked over a copy of e, so a callback may add or remove callbacks
                // without a ConcurrentModificationException.
                ArrayList callbacks = new ArrayList(animated.e);
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    ((r0.c_2) callbacks.get(i)).a(animated);
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int mode = this.kind;
        Object source = this.target;
        switch (mode) {
            case 0:
                ((BottomAppBar) source).getClass();
                return;
            default:
                r0.d_2 animated = (r0.d_2) source;
                ArrayList callbacks = new ArrayList(animated.e);
                int size = callbacks.size();
                for (int i = 0; i < size; i++) {
                    ((r0.c_2) callbacks.get(i)).b(animated);
                }
                return;
        }
    }
}
