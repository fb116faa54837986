/*
 * Starts loading the right earbud's gesture list when its picture is tapped, passing false where
 * the left-side listener passes true.
 */
package gesture

import android.view.View
import androidx.lifecycle.viewModelScope
import app.gesture.gestureListLoadCoroutine
import com.misalix.joyroomaudio.app.ui.activitys.gesture.GestureActivity
import kotlinx.coroutines.launch

/** The right earbud picture: lists the right earbud's gestures. */
class GestureRightClickListener(val kind: Int, private val activity: GestureActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The load runs in the view model's scope, so it outlives the view and stops only when the
        // view model is cleared.
        val model = activity.viewModel
        model.viewModelScope.launch { gestureListLoadCoroutine(model, false) }
    }
}
