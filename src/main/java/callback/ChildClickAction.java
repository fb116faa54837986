package callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.about.PolicyAction;
import app.devices.DevicesFragment;

/**
 * Item-child click listener bound to a target; kind 1 is the unpair button of a Devices tab row,
 * which unbinds that row's device (PolicyAction kind 1).
 */
public final class ChildClickAction implements OnItemChildClickListener {

    private final int kind;
    private final DevicesFragment target;

    public ChildClickAction(int kind, DevicesFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        new PolicyAction(1, target.deviceAdapter.getItem(position)).invoke();
    }
}
