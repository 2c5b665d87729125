/*
 * Holds one toast's parent view, type, message and optional action.
 */
package com.bravatec.android.lib.design_system.views.gptoast.model

import android.view.ViewGroup

data class GPToastEntity(
    val parent: ViewGroup,
    val type: GPToastType,
    val message: String,
    val action: GPToastAction? = null,
)
