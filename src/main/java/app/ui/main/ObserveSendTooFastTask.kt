package app.ui.main

import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import app.AppContext
import toast.ToastHelper

// Shows a toast for every event the channel reports; never returns.
suspend fun observeSendMessageTooFast(session: ConnectedDevice): Nothing =
    session.channelState.commandFlow
        .collect {
            // AppContext.context!! throws if the context is unset; every event shows its own
            // toast.
            ToastHelper.show(
                AppContext.context!!.getString(R.string.send_message_too_fast)
            )
        }
