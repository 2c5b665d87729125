/*
 * One entry point taking the social user's details and an optional date; its outcome is signalled
 * through viewState, not returned.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo

/**
 * Couple access after a social sign-in: opens the couple's album, or the album creation form
 * when the user owns none; [weddingDate] may be null.
 */
interface SocialLoginView {
    fun onSocialLoginStarted(userInfo: SocialUserInfo, weddingDate: String?)

    val viewState: LiveData<ViewState>
}
