/*
 * Wraps the inflated activity_ble_server layout and holds direct references to its nine required
 * children, a RecyclerView and eight TextViews, so callers skip repeated lookups. Both inflate
 * overloads funnel into bind, which looks up each child by ID. It either builds the binding or
 * throws an error naming the first missing view. Fields are final and set once in the private
 * constructor, so a binding always reflects the view tree it was built from.
 */
package com.misalix.joyroomaudio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misalix.joyroomaudio.app.R;

public final class ActivityBleServerBinding implements ViewBinding {
    public final TextView bassModeNotify;
    public final TextView batteryNotify;
    public final TextView currentMac;
    public final TextView disconnect;
    public final TextView earConnectState;
    public final TextView gameModeNotify;
    public final TextView reconnect;
    public final RecyclerView recyclerView;
    /**
     * The layout's root is kept private and reached only through getRoot, which returns it as the
     * narrower LinearLayout type.
     */
    private final LinearLayout rootView;
    public final TextView sendAdvertise;

    private ActivityBleServerBinding(LinearLayout rootView, TextView bassModeNotify, TextView batteryNotify, TextView currentMac, TextView disconnect, TextView earConnectState, TextView gameModeNotify, TextView reconnect, RecyclerView recyclerView, TextView sendAdvertise) {
        this.rootView = rootView;
        this.bassModeNotify = bassModeNotify;
        this.batteryNotify = batteryNotify;
        this.currentMac = currentMac;
        this.disconnect = disconnect;
        this.earConnectState = earConnectState;
        this.gameModeNotify = gameModeNotify;
        this.reconnect = reconnect;
        this.recyclerView = recyclerView;
        this.sendAdvertise = sendAdvertise;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and stays detached; the
     * caller must attach it, for example with setContentView(binding.getRoot()).
     */
    public static ActivityBleServerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityBleServerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // This always passes false to LayoutInflater, because with true it would return the parent
        // rather than the inflated view, and bind needs the layout's own root. Attaching is done
        // separately below, and a true attachToParent with a null viewGroup throws a
        // NullPointerException at addView.
        View view = layoutInflater.inflate(R.layout.activity_ble_server, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityBleServerBinding bind(View view) {
        // id always holds the ID currently being looked up, so when a lookup returns null the
        // error below names exactly that view; if battery_notify is absent, id is
        // R.id.battery_notify when control falls through.
        int id = R.id.bassMode_notify;
        TextView bassModeNotify = (TextView) ViewBindings.findChildViewById(view, R.id.bassMode_notify);
        if (bassModeNotify != null) {
            id = R.id.battery_notify;
            TextView batteryNotify = (TextView) ViewBindings.findChildViewById(view, R.id.battery_notify);
            if (batteryNotify != null) {
                id = R.id.currentMac;
                TextView currentMac = (TextView) ViewBindings.findChildViewById(view, R.id.currentMac);
                if (currentMac != null) {
                    id = R.id.disconnect;
                    TextView disconnect = (TextView) ViewBindings.findChildViewById(view, R.id.disconnect);
                    if (disconnect != null) {
                        id = R.id.ear_connect_state;
                        TextView earConnectState = (TextView) ViewBindings.findChildViewById(view, R.id.ear_connect_state);
                        if (earConnectState != null) {
                            id = R.id.gameMode_notify;
                            TextView gameModeNotify = (TextView) ViewBindings.findChildViewById(view, R.id.gameMode_notify);
                            if (gameModeNotify != null) {
                                id = R.id.reconnect;
                                TextView reconnect = (TextView) ViewBindings.findChildViewById(view, R.id.reconnect);
                                if (reconnect != null) {
                                    id = R.id.recyclerView;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                    if (recyclerView != null) {
                                        id = R.id.send_advertise;
                                        TextView sendAdvertise = (TextView) ViewBindings.findChildViewById(view, R.id.send_advertise);
                                        if (sendAdvertise != null) {
                                            // The root is cast to LinearLayout, so the layout's
                                            // top element must be one or this throws a
                                            // ClassCastException.
                                            return new ActivityBleServerBinding((LinearLayout) view, bassModeNotify, batteryNotify, currentMac, disconnect, earConnectState, gameModeNotify, reconnect, recyclerView, sendAdvertise);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup failed; getResourceName turns the int ID back into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
