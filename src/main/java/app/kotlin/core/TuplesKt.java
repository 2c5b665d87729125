/*
 * Builds a Kotlin Pair from two values; neither parameter is marked non-null.
 */
package app.kotlin.core;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public final class TuplesKt {

    @NotNull
    public static final <A, B> Pair<A, B> toPair(
            A a,
            B b
    ) {
        return new Pair<A, B>(a, b);
    }
}
