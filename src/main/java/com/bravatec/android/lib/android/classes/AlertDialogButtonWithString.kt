/*
 * Dialog button variant whose title is a literal String rather than an Int.
 */
package com.bravatec.android.lib.android.classes

import android.content.DialogInterface

class AlertDialogButtonWithString(
    val title: String,
    listener: DialogInterface.OnClickListener? = null,
) : AlertDialogButtonBase(listener)
