/*
 * ErrorResponse subtype whose single case keeps the SocialUserInfo involved in the failure.
 */
package app.album.model

import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UserInfoError : ErrorResponse() {
    class UserInfoFailure(val userInfo: SocialUserInfo) : UserInfoError()
}
