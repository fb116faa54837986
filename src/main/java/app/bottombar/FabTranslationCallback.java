package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTranslationCallback extends FloatingActionButton.a_2 {

    public final BottomAppBar bottomAppBar;
    public final int fabAlignmentMode;

    public FabTranslationCallback(BottomAppBar bottomAppBar, int fabAlignmentMode) {
        this.bottomAppBar = bottomAppBar;
        this.fabAlignmentMode = fabAlignmentMode;
    }

    @Override
    public final void a(FloatingActionButton floatingActionButton) {
        int alignmentMode = this.fabAlignmentMode;
        BottomAppBar bar = this.bottomAppBar;
        // Uses the alignment mode captured at construction, not whatever mode the bar holds when
        // this callback runs.
        floatingActionButton.setTranslationX(bar.C(alignmentMode));
        // The nested callback's b only null-checks the bar and reads g0, so it changes no state.
        floatingActionButton.k(new FloatingActionButton.a_2() {
            @Override
            public final void b() {
                BottomAppBar owner = FabTranslationCallback.this.bottomAppBar;
                int ignored = BottomAppBar.g0;
                owner.getClass();
            }
        }, true);
    }
}
