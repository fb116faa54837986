package app.ui.calldevice

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that discards every value it receives.
 */
object NoOpEmitter : FlowCollector<Unit> {
    /**
     * This collector lets a flow run for the side effects of its upstream operators.
     */
    override suspend fun emit(value: Unit) { /* intentionally empty */ }
}
