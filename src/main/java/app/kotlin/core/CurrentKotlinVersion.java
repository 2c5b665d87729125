/*
 * Package-private holder; the static getVersion builds a new KotlinVersion 1.9.22 on every call,
 * independent of INSTANCE.
 */
package app.kotlin.core;

import org.jetbrains.annotations.NotNull;

final class CurrentKotlinVersion {

    @NotNull
    public static final CurrentKotlinVersion INSTANCE = new CurrentKotlinVersion();

    public CurrentKotlinVersion() {
    }

    @NotNull
    public static final kotlin.KotlinVersion getVersion() {
        return new kotlin.KotlinVersion(1, 9, 22);
    }
}
