/*
 * Builds lazy ViewModel delegates for fragments and activities that write a caller-supplied string
 * into the creation extras under VIEW_MODEL_KEY. Each variant wraps the store, the factory choice
 * and the extras in lambdas and hands them to the lifecycle library's lazy holder. Nothing is
 * resolved until the delegate's value is first read.
 */
package com.bravatec.android.lib.android.extensions

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras

inline fun <reified VM : ViewModel> Fragment.viewModelsByKey(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String,
): Lazy<VM> {
    // The owner is resolved at most once, and only when the store or factory is first needed; NONE
    // mode takes no lock, so concurrent first reads are not guarded.
    val owner = lazy(LazyThreadSafetyMode.NONE) { ownerProducer() }
    val storeProducer: () -> ViewModelStore = { owner.value.viewModelStore }
    // With no factory given, this uses the owner's default factory when the owner has one,
    // otherwise the fragment's own.
    val factoryPromise = factoryProducer ?: {
        (owner.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory
    }

    // The key is passed through the creation extras so each key gets its own ViewModel instance
    return createViewModelLazy(VM::class, storeProducer, extrasProducer = {
        MutableCreationExtras().apply {
            set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, keyProducer())
        }
    }, factoryPromise)
}

inline fun <reified VM : ViewModel> Fragment.activityViewModelsByKey(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String,
): Lazy<VM> {
    // requireActivity throws if the fragment is not attached, so the value must be read only after
    // attachment.
    val owner by lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    val storeProducer = { owner.viewModelStore }
    val factoryPromise = factoryProducer ?: {
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory
    }

    return createViewModelLazy(VM::class, storeProducer, extrasProducer = {
        MutableCreationExtras().apply {
            set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, keyProducer())
        }
    }, factoryPromise)
}

inline fun <reified VM : ViewModel> ComponentActivity.viewModelsByKey(
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
    noinline keyProducer: () -> String,
): Lazy<VM> {
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }

    // The activity itself supplies both the store and the default factory, so no owner lookup is
    // needed.
    return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise, extrasProducer = {
        MutableCreationExtras().apply {
            set(ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY, keyProducer())
        }
    })
}
