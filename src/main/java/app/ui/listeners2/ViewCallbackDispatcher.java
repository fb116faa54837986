package app.ui.listeners2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.lifecycle.v_2;
import androidx.lifecycle.w_2;

import clicks.ItemChildClickListener;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem;
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem;
import host.MapHost;
import app.ui.main.MainFragment;
import app.ui.main.MainFuncAction;
import results.MapObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Item-child-click handler selected by {@code kind}; a received map is always
 * forwarded to the {@link MapHost} target.
 */
public final class ViewCallbackDispatcher
        implements MapObserver, ItemChildClickListener {

    private final int kind;
    private final Object target;

    public ViewCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object value) {
        // Ignores kind. Every instance forwards the map, so one used as an observer needs a
        // MapHost target, while the click kinds need other targets.
        Map map = (Map) value;
        MapHost host = (MapHost) target;
        Y3.j.e("this$0", host);
        host.postUpdate(new MapHost.MapUpdate(host, map));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemChildClick(B0.e_2 adapter, View view, int position) {
        switch (kind) {
            case 0: { // DeviceColorActivity: mark the clicked color as selected
                Y3.j.e("<unused var>", adapter);
                Y3.j.e("<unused var>", view);
                DeviceColorActivity activity = (DeviceColorActivity) target;
                // The clicked item comes from the adapter's list, but the rebuilt list comes from
                // the view model, so both must hold the same ids.
                UIDeviceColorItem item = activity.colorAdapter.e.get(position);
                DeviceColorViewModel viewModel = activity.getViewModel();
                String id = item.id;
                Y3.j.e("selectedId", id);
                ArrayList arrayList = new ArrayList();
                w_2 mutableLiveData = viewModel.colorItems;
                Object rawValue = mutableLiveData.e;
                // A stored v_2.k is treated like no list. An empty list is then passed to i,
                // clearing the items.
                List list = rawValue == v_2.k ? null : (List) rawValue;
                if (list != null) {
                    for (Object o : list) {
                        UIDeviceColorItem uIDeviceColorItem = (UIDeviceColorItem) o;
                        boolean selected = Y3.j.a(uIDeviceColorItem.id, id);
                        String colorId = uIDeviceColorItem.id;
                        Y3.j.e("colorId", colorId);
                        // Items are rebuilt instead of changed in place, with selected set only
                        // where the id matches the clicked one.
                        arrayList.add(new UIDeviceColorItem(
                                colorId,
                                uIDeviceColorItem.name,
                                uIDeviceColorItem.colorValue,
                                selected));
                    }
                }
                mutableLiveData.i(arrayList);
                return;
            }
            default: { // MainFragment: press animation, then handle the function item
                Y3.j.e("<unused var>", adapter);
                Y3.j.e("view", view);
                // Scales 1 to 0.8 and back on both axes together over 300 ms.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX",
                        new float[]{1.0f, 0.8f, 1.0f});
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY",
                        new float[]{1.0f, 0.8f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofFloat, ofFloat2);
                animatorSet.setDuration(300L);
                animatorSet.start();
                MainFragment fragment = (MainFragment) target;
                // start() does not block, so the function item is handled while the animation is
                // still running.
                UIMainFuncItem item = fragment.funcAdapter.e.get(position);
                ((MainViewModel) fragment.getViewModel()).handleFunc(
                        item.id, new MainFuncAction(item, fragment));
                return;
            }
        }
    }
}
