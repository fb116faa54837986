/*
 * Starts loading the left earbud's gesture list when its picture is tapped, passing true where the
 * right-side listener passes false.
 */
package gesture

import android.view.View
import androidx.lifecycle.viewModelScope
import app.gesture.gestureListLoadCoroutine
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity
import kotlinx.coroutines.launch

/** The left earbud picture: lists the left earbud's gestures. */
class GestureLeftClickListener(private val activity: GestureActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The load runs in the view model's scope, so it outlives the view and stops only when the
        // view model is cleared.
        val model = activity.viewModel
        model.viewModelScope.launch { gestureListLoadCoroutine(model, true) }
    }
}
