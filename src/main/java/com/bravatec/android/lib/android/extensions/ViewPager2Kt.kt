/*
 * Finds the view holder for an adapter position in ViewPager2's inner RecyclerView, or returns
 * null when none is bound.
 */
package com.bravatec.android.lib.android.extensions

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.findViewHolder(position: Int): RecyclerView.ViewHolder? =
    children
        .filterIsInstance<RecyclerView>()
        .firstOrNull()
        ?.findViewHolderForAdapterPosition(position)
