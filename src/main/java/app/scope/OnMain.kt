package app.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.launch

// Runs the block once the owner's lifecycle is at least STARTED
fun LifecycleOwner.onMain(block: suspend () -> Unit) {
    lifecycleScope.launch {
        // Block pauses while the lifecycle is below STARTED, and lifecycleScope cancels it when
        // the owner is destroyed.
        lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
            block()
        }
    }
}
