/*
 * ErrorResponse subtypes: the register email was invalid, or GetMarried was not received.
 */
package app.album.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class MarriageRegisterError : ErrorResponse() {
    data object InvalidRegisterEmail : MarriageRegisterError()
    data object GetMarriedNotReceived : MarriageRegisterError()
}
