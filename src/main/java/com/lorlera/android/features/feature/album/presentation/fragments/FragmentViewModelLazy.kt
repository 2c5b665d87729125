/*
 * Builds a Koin-resolved AlbumContainerViewModelImpl on demand, always that class whatever the
 * caller expects. Each call takes the store owner from storeProducer, the creation extras from
 * extrasProducer or the fragment's defaults, and the Koin scope from the fragment, then passes the
 * qualifier and parameters through.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.AlbumContainerViewModelImpl
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the view model for a fragment
 * @param fragment fragment
 * @param qualifier qualifier pour injection du view model
 * @param storeProducer producer
 * @param extrasProducer producer
 * @param factoryProducer producer
 * */
internal class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val factoryProducer: Function0<ParametersHolder>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val owner = storeProducer()
        // Extras supplied by extrasProducer are used first; when the producer is null or returns
        // null, the fragment's default creation extras are used.
        val factoryPromise =
            extrasProducer?.invoke()?: fragment.defaultViewModelCreationExtras
        val scopeProvider = fragment.getKoinScope()
        // factoryProducer, if given, supplies the injection parameters for the view model's
        // constructor.
        return resolveViewModel(
            AlbumContainerViewModelImpl::class,
            owner.viewModelStore,
            null,
            factoryPromise,
            qualifier,
            scopeProvider,
            factoryProducer
        )
    }

}
