/*
 * Runs one of seven UI updates for a value delivered through Kotlin's Function1 interface. The
 * kind picks the update, and it is applied to target, which must be the class that case casts it
 * to. Six cases bind data into an activity's view binding, an adapter or a fragment, or start app
 * initializers, and they return Unit. Case 0 instead returns the element's text. A wrong pairing
 * of kind, target and value type fails with a ClassCastException at the cast.
 */
package app.ui.dispatch;

import com.misalix.joyroomaudio.app.databinding.ActivityBleServerBinding;
import com.misalix.joyroomaudio.app.databinding.ActivityEqBinding;
import com.misalix.joyroomaudio.app.databinding.ActivityGestureBinding;
import com.misalix.joyroomaudio.app.ui.activitys.eq.EQActivity;
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity;
import com.misalix.joyroomaudio.app.ui.activitys.splash.StartActivity;
import com.misalix.joyroomaudio.app.ui.app.initializer.ARouterInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.BluetoothInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.CheckForeBackInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.DebugInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.DisplayInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.LogInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.NetworkInitializer;
import com.misalix.joyroomaudio.app.ui.app.initializer.SmartRefreshLayoutInitializer;
import com.misalix.joyroomaudio.app.ui.entity.main.MainEntity;
import com.misalix.joyroomaudio.app.ui.test.activitys.ble.server.BLEServerActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity;

import events.StartupEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.main.MainFragment;
import androidx.startup.AppInitializer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

/**
 * Single-argument callback whose body is selected by {@code kind};
 * {@code target} is the object the callback acts on.
 */
public final class UiActionDispatcher implements Function1<Object, Object> {

    /**
     * Selects the case; any value outside 0 to 5 runs the BLEServerActivity branch.
     */
    private final int kind;
    private final Object target;

    public UiActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object value) {
        Object target = this.target;
        switch (kind) {
            case 0: { // element to string, marking the collection itself
                // Compares by identity, so when the collection contains itself, that element
                // becomes a placeholder instead of going through the collection's own toString;
                // equal but distinct objects are still converted normally.
                return value == target ? "(this Collection)" : String.valueOf(value);
            }
            case 1: { // EQActivity: four band icons
                List it = (List) value;
                // Anything other than exactly four entries, including null or empty, leaves the
                // icons unchanged. Each entry must be a Number holding a drawable resource id, and
                // the entries are applied to high, mid-high, mid-low and low in list order.
                if (((it == null || it.isEmpty()) ? true : it.size() != 4)) {
                    return Unit.INSTANCE;
                }
                BaseMvvmActivity activity = (EQActivity) target;
                ((ActivityEqBinding) activity.getViewBinding()).iconHigh.setImageResource(((Number) it.get(0)).intValue());
                ((ActivityEqBinding) activity.getViewBinding()).iconMidHigh.setImageResource(((Number) it.get(1)).intValue());
                ((ActivityEqBinding) activity.getViewBinding()).iconMidLow.setImageResource(((Number) it.get(2)).intValue());
                ((ActivityEqBinding) activity.getViewBinding()).iconLow.setImageResource(((Number) it.get(3)).intValue());
                return Unit.INSTANCE;
            }
            case 2: { // GestureActivity: left and right backgrounds
                Pair pair = (Pair) value;
                // first sets the left background and second the right; both must be Numbers.
                int first = ((Number) pair.getFirst()).intValue();
                int second = ((Number) pair.getSecond()).intValue();
                BaseMvvmActivity activity = (GestureActivity) target;
                ((ActivityGestureBinding) activity.getViewBinding()).leftBg.setImageResource(first);
                ((ActivityGestureBinding) activity.getViewBinding()).rightBg.setImageResource(second);
                return Unit.INSTANCE;
            }
            case 3: { // BaseListActivity: append items to the adapter
                Collection it = (List) value;
                BaseQuickAdapter adapter = ((BaseListActivity) target).getAdapter();
                adapter.getClass();
                // Items are appended before the start index is computed: with 5 existing rows and
                // 3 new ones the size becomes 8, so rows 5 to 7 are reported as inserted.
                adapter.getData().addAll(it);
                int start = adapter.getData().size() - it.size();
                int count = it.size();
                adapter.notifyItemRangeInserted(start, count);
                int added = it.size();
                // Equal sizes mean the data was empty before this append, for example 0 rows plus
                // 2 new gives 2 == 2, and in that case the whole list is refreshed as well.
                if (adapter.getData().size() == added) {
                    adapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }
            case 4: { // MainFragment: show main data
                MainEntity it = (MainEntity) value;
                // A null entity throws here before it reaches showEntity.
                Intrinsics.checkNotNull(it);
                ((MainFragment) target).showEntity(it);
                return Unit.INSTANCE;
            }
            case 5: { // StartActivity: run the app initializers
                StartupEvent it = (StartupEvent) value;
                // The event's contents are not read. androidx Startup initializes each component
                // at most once per process, so a repeated event does not rerun them, and the first
                // run starts them in the order listed.
                AppInitializer manager = AppInitializer.getInstance(((StartActivity) target).getApplication());
                manager.initializeComponent(ARouterInitializer.class);
                manager.initializeComponent(BluetoothInitializer.class);
                manager.initializeComponent(CheckForeBackInitializer.class);
                manager.initializeComponent(DebugInitializer.class);
                manager.initializeComponent(DisplayInitializer.class);
                manager.initializeComponent(LogInitializer.class);
                manager.initializeComponent(NetworkInitializer.class);
                manager.initializeComponent(SmartRefreshLayoutInitializer.class);
                return Unit.INSTANCE;
            }
            default: { // BLEServerActivity: current mac
                // A null first is appended as the text "null".
                Pair pair = (Pair) value;
                ((ActivityBleServerBinding) ((BLEServerActivity) target).getViewBinding()).currentMac
                        .setText("当前mac：" + ((String) pair.getFirst()));
                return Unit.INSTANCE;
            }
        }
    }
}
