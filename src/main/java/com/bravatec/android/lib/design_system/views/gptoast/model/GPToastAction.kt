package com.bravatec.android.lib.design_system.views.gptoast.model

/**
 * Button of a toast: its [text] and what a tap does.
 */
class GPToastAction(val text: String, val onClick: () -> Unit)
