/*
 * Single state carrying social user info plus an optional, nullable note.
 */
package app.album.model

import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo

sealed class SocialUserInfoState {
    class SocialUserDetails(val userInfo: SocialUserInfo, val note: String?) : SocialUserInfoState()
}
