/*
 * Adds shared content URIs to the home fragment's pending list and, only when the fragment
 * currently has an activity, processes that list at once.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.net.Uri

internal class AddUrisAction(private val fragment: HomeFragment) : Function1<@ParameterName(name = "uris") List<Uri>, Unit> {
    override fun invoke(uris: List<Uri>) {
        addUris(uris)
    }

    fun addUris(uris: List<Uri>) {
        fragment.pendingUris.addAll(uris)
        fragment.activity?.let { activity ->
            fragment.processSharedUris(activity)
        }
    }
}
