/*
 * Entry points for lazy values that forward unchanged to LazyJvmBaseParent; lazyWithMode also
 * passes the chosen LazyThreadSafetyMode. Because raw types are used, the result is unchecked.
 */
package app.kotlin.core;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class LazyKt extends LazyJvmBase {

    @NotNull
    public static LazyValue lazy(@NotNull Function0 function0) {
        return LazyJvmBaseParent.lazy(function0);
    }

    @NotNull
    public static LazyValue lazyWithMode(
            @NotNull LazyThreadSafetyMode lazyThreadSafetyMode,
            @NotNull Function0 function0
    ) {
        return LazyJvmBaseParent.lazyWithMode(lazyThreadSafetyMode, function0);
    }
}
