/*
 * Turns command failures reported by the device channel into view-model calls or log lines.
 * ResponseFailedObserver collects failureFlow with a single FailedResponseHandler, whose emit is
 * called for each failure in order.
 */
package app.ui.main

import app.AppContext
import bluetooth.ConnectedDevice
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import com.misalix.joyroomaudio.bluetooth.business.client.entity.FailedResponse
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class ResponseFailedObserver(private val device: ConnectedDevice, private val model: MainViewModel) {

    suspend fun observe() {
        device.channelState.failureFlow.collect(FailedResponseHandler(model))
    }

    internal class FailedResponseHandler(private val model: MainViewModel) : FlowCollector<FailedResponse> {

        override suspend fun emit(value: FailedResponse) {
            val reason = value.reason
            when (reason) {
                FailedResponse.Reason.TimeOut -> {
                    model.onCommandFailed(value.id, reason)
                }
                FailedResponse.Reason.ResponseCheckError,
                FailedResponse.Reason.ResponseFormatError,
                FailedResponse.Reason.ResponseCodeError -> {
                    // For the three response errors, only count values 10000 to 10003 reach the
                    // model, and all of them are reported as ResponseCodeError whatever the
                    // original reason. Any other count is only logged, with the error_check text
                    // and the command id.
                    when (value.count) {
                        10000, 10001, 10002, 10003 -> {
                            model.onCommandFailed(value.id, FailedResponse.Reason.ResponseCodeError)
                        }
                        else -> {
                            Logger.log(AppContext.context!!.getString(R.string.error_check) + " commandId: " + value.id)
                        }
                    }
                }
            }
        }
    }
}
