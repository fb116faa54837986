package task

import java.util.concurrent.Executors

/**
 * Runs the update's packet streams one after another on a single worker thread.
 */
object TaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
