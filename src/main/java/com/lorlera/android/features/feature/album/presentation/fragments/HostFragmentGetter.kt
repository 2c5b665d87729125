/*
 * Returns the fragment it was built with on every call, wrapped as a Function0.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class HostFragmentGetter(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
