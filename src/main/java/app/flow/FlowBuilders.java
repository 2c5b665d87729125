/*
 * Turns a suspending block into a Flow by storing it in a SafeFlow; the block receives the
 * collector when SafeFlow.runSafely is invoked.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FlowBuilders {

    @NotNull
    public static final <T> Flow<T> flow(
            @NotNull Function2<? super FlowCollector<? super T>,
                    ? super Continuation<? super Unit>, ? extends Object> safeFlow
    ) {
        return new SafeFlow<T>(safeFlow);
    }
}
