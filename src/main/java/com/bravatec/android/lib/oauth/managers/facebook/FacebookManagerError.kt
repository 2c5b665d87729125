/*
 * Sealed error type for the Facebook flow; Canceled reports a login that the user aborted.
 */
package com.bravatec.android.lib.oauth.managers.facebook

import com.bravatec.android.lib.base.classes.ErrorResponse

public sealed class FacebookManagerError : ErrorResponse() {
    public object Canceled : FacebookManagerError()
}
