/*
 * Creates a new single-thread executor on every call. The caller owns it and has to shut it down.
 */
package com.lorlera.android.feature.camera.presentation.activity

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.functions.Function0

internal object SingleThreadExecutorProvider : Function0<ExecutorService> {
    override fun invoke(): ExecutorService = Executors.newSingleThreadExecutor()
}
