/*
 * Sealed set of guest failures; each singleton extends ErrorResponse, so any of them can be passed
 * where that error type is expected.
 */
package guest.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GuestState : ErrorResponse() {
    data object GuestNotReceived: GuestState()
    data object UserIdNotReceived: GuestState()
    data object GuestNotUnlocked: GuestState()
    data object GuestNotLocked: GuestState()
    data object GuestNotHidden: GuestState()
    data object GuestNotUnhidden: GuestState()
    data object GuestNotReported: GuestState()
    data object UserInfoNotReceived: GuestState()
}
