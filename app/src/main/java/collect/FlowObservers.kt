/*
 * Lets Java collect a Flow through a FlowCollector, using collectWithLifecycle's default STARTED
 * state. @JvmStatic lets Java call FlowObservers.observe directly.
 */
package collect

import androidx.lifecycle.LifecycleOwner
import c8.collectWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** c8.collectWithLifecycle for Java callers. */
object FlowObservers {
    @JvmStatic
    fun <T> observe(flow: Flow<T>, owner: LifecycleOwner, collector: FlowCollector<T>) =
        flow.collectWithLifecycle(owner) { collector.emit(it) }
}
