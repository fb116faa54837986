/*
 * Handles taps on child views of adapter rows, with the behavior picked by kind. Case 0 makes the
 * tapped device color the selected one by rebuilding the view model's color list. Any other kind
 * plays a shrink-and-restore animation on the tapped view and hands the matching main-screen
 * function item to the view model's runIfConnected. In both cases the position is looked up in the
 * target's own adapter data, not in the adapter passed in.
 */
package app.ui.listeners2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorActivity;
import com.misalix.joyroomaudio.app.ui.activitys.devicecolor.DeviceColorViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.entity.devicecolor.UIDeviceColorItem;
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem;
import app.ui.main.MainFragment;
import app.ui.main.MainFuncAction;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Item-child-click handler selected by {@code kind}.
 */
public final class ViewCallbackDispatcher
        implements OnItemChildClickListener {

    private final int kind;
    private final Object target;

    public ViewCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (kind) {
            case 0: { // DeviceColorActivity: mark the clicked color as selected
                DeviceColorActivity activity = (DeviceColorActivity) target;
                // Only the tapped item's id is used; selection below is decided by id alone.
                UIDeviceColorItem item = (UIDeviceColorItem) activity.colorAdapter.getData().get(position);
                DeviceColorViewModel viewModel = activity.getViewModel();
                String id = item.id;
                ArrayList arrayList = new ArrayList();
                MutableLiveData colorItems = viewModel.getColorItems();
                // No value yet is treated like no list. An empty list is then set, clearing the
                // items.
                List list = (List) colorItems.getValue();
                if (list != null) {
                    // Every item is copied with selected true only when its id equals the tapped
                    // id. This clears the previous selection and selects every item that shares
                    // that id.
                    for (Object o : list) {
                        UIDeviceColorItem uIDeviceColorItem = (UIDeviceColorItem) o;
                        boolean selected = Intrinsics.areEqual(uIDeviceColorItem.id, id);
                        String colorId = uIDeviceColorItem.id;
                        arrayList.add(new UIDeviceColorItem(
                                colorId,
                                uIDeviceColorItem.name,
                                uIDeviceColorItem.image,
                                selected));
                    }
                }
                // A new list instance is set, so observers of the LiveData receive the update;
                // LiveData.setValue must be called on the main thread.
                colorItems.setValue(arrayList);
                return;
            }
            default: { // MainFragment: press animation, then handle the function item
                // Scales from 1.0 to 0.8 and back on both axes together over 300 ms. The animation
                // is started and not awaited, so the action below runs right away.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX",
                        new float[]{1.0f, 0.8f, 1.0f});
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY",
                        new float[]{1.0f, 0.8f, 1.0f});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofFloat, ofFloat2);
                animatorSet.setDuration(300L);
                animatorSet.start();
                MainFragment fragment = (MainFragment) target;
                UIMainFuncItem item = fragment.funcAdapter.getData().get(position);
                ((MainViewModel) fragment.getViewModel()).runIfConnected(
                        item.id, new MainFuncAction(item, fragment));
                return;
            }
        }
    }
}
