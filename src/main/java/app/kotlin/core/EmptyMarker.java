/*
 * Field-less marker with a shared INSTANCE, so comparisons can go by identity.
 */
package app.kotlin.core;

import org.jetbrains.annotations.NotNull;

public final class EmptyMarker {

    @NotNull
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
