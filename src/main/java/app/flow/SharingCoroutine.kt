/*
 * Pipes an upstream flow into a shared flow under a sharing strategy: Eagerly collects at once,
 * Lazily waits for the first subscriber, and other strategies follow commands derived from the
 * subscriber count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.coroutines.flow.*
import kotlinx.coroutines.flow.NO_VALUE as NOT_SET

internal suspend fun <T> runSharing(
    started: SharingStarted,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T?>,
    initialValue: Any,
) {
    when {
        started === SharingStarted.Eagerly -> {
            upstream.collect(shared)
        }

        started === SharingStarted.Lazily -> {
            shared.subscriptionCount
                .first { it > 0 } // wait for first subscriber
            upstream.collect(shared)
        }

        else -> {
            // collectLatest cancels the running START collection whenever a new command arrives;
            // distinctUntilChanged drops repeats, so START is not restarted.
            started.command(shared.subscriptionCount).distinctUntilChanged().collectLatest { command ->
                when (command) {
                    SharingCommand.START -> {
                        upstream.collect(shared)
                    }
                    SharingCommand.STOP ->{
                        // collectLatest cancels the running collection
                    }
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->{
                        // Without an initial value the replay cache is cleared; otherwise the
                        // initial value is emitted in its place.
                        if(initialValue == NOT_SET){
                            shared.resetReplayCache()
                        }else{
                            shared.tryEmit(initialValue as? T)
                        }
                    }
                }
            }
        }
    }
}
