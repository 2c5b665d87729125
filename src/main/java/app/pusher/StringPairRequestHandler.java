/*
 * Sends a request built from two non-null strings, with success and error callbacks that each
 * receive a string.
 */
package app.pusher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface StringPairRequestHandler {
   void request(@NotNull final String info1, @NotNull final String info2, @NotNull final Function1<? super String,Unit> onSuccess, @NotNull final Function1<? super String,Unit> onError);
}
