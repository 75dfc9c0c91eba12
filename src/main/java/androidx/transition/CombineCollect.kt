/*
 * Collects one flow of the array into a channel shared with sibling collectors, wrapping each
 * value with its array index.
 */
package androidx.transition

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.yield

internal suspend fun `ViewGroupUtilsApi14$f$a`(
    flows: Array<Flow<Any?>>,
    index: Int,
    remaining: AtomicInteger,
    channel: Channel<IndexedValue<Any?>>
) {
    try {
        flows[index].collect { value ->
            channel.send(IndexedValue(index, value))
            yield() // Give other coroutines a chance to dispatch
        }
    } finally {
        // The last collector to end, whether normally, by failure or by cancellation, cancels the
        // channel.
        if (remaining.decrementAndGet() == 0) {
            channel.cancel()
        }
    }
}
