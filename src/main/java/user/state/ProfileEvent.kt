/*
 * Profile screen events: two carry a received or updated user, saved settings come with an
 * optional note, and the rest are plain signals.
 */
package user.state

import com.lorlera.android.feature.user.presentation.models.ProfileInfo
import com.lorlera.android.feature.user.presentation.models.User

sealed class ProfileEvent {
    class UserReceived(val user: User) : ProfileEvent()
    data object SessionClosed : ProfileEvent()
    class UserUpdated(val user: User) : ProfileEvent()
    data object NotificationUpdated : ProfileEvent()
    class ProfileSettingsSaved(val settings: ProfileInfo, val note: String?) : ProfileEvent()
    data object EditProfileInfoReceived : ProfileEvent()
}
