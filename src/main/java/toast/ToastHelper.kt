/*
 * Shows short toasts in one custom view, which is inflated lazily from the app context, and
 * cancels the previous toast first.
 */
package toast

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import app.AppContext
import com.misalix.joyroomaudio.res.databinding.ToastViewBinding

/**
 * One toast at a time, shown in the app's toast view (toast_view).
 */
object ToastHelper {
    @JvmField
    var toast: Toast? = null

    /**
     * The view is inflated on the first show and reused by every later toast; AppContext.context
     * must be set by then, or the !! throws.
     */
    @JvmField
    val toastView: Lazy<View> = lazy { ToastViewBinding.inflate(LayoutInflater.from(AppContext.context!!)).root }

    @JvmStatic
    fun show(text: String) {
        // Cancelling first stops toasts from queueing one behind another.
        toast?.cancel()
        // Binding the same view again updates the text of the reused view.
        ToastViewBinding.bind(toastView.value).tvToast.text = text
        toast = Toast(AppContext.context!!).apply {
            @Suppress("DEPRECATION")
            view = toastView.value
            duration = Toast.LENGTH_SHORT
            show()
        }
    }
}
