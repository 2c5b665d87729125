/*
 * A function object that always returns the Fragment it was built with.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
