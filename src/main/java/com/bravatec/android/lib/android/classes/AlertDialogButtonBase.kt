/*
 * Common base holding the optional click listener for the Int-titled and String-titled dialog
 * buttons.
 */
package com.bravatec.android.lib.android.classes

import android.content.DialogInterface

abstract class AlertDialogButtonBase(val listener: DialogInterface.OnClickListener? = null)
