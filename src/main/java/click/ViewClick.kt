package click

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Runs [action] on a click, in the lifecycle scope of the screen that holds the view. */
fun View.setOnViewClick(action: suspend () -> Unit) {
    setOnClickListener { view -> view.findViewTreeLifecycleOwner()?.lifecycleScope?.launch { action() } }
}
