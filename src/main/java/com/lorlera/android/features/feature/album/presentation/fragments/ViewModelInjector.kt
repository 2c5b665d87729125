/*
 * Creates or fetches an AlbumContentViewModelImpl through Koin as a no-argument function, keeping
 * it in the store of the owner from storeProducer and resolving it within the fragment's Koin
 * scope.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import album.viewmodel.AlbumContentViewModelImpl

internal class ViewModelInjector(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: (() -> ViewModelStoreOwner),
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AlbumContentViewModelImpl> {
    override fun invoke(): AlbumContentViewModelImpl {
        // The owner is produced on each call, so the store used is whatever storeProducer returns
        // at that time.
        val store = storeProducer()
        // Explicit extras take priority; when extrasProducer is null or returns null, the
        // fragment's default creation extras are used.
        return resolveViewModel(
            AlbumContentViewModelImpl::class,
            store.viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
