/*
 * Koin module that holds one shared KoinLifecycleCallbacks instance.
 */
package app.di6

import app.callbacks.KoinLifecycleCallbacks
import org.koin.core.module.Module
import org.koin.dsl.module

fun appComponentsModule(): Module {
    return module {

        single {
            KoinLifecycleCallbacks()
        }
    }
}
