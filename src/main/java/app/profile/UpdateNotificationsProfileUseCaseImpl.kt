/*
 * Sends the user's notification and email preferences to the repository on a background
 * dispatcher.
 */
package app.profile

import app.user.UserRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for updating the notification settings of the user profile.
 */
class UpdateNotificationsProfileUseCaseImpl(
    private val repository: UserRepository
) : ServiceLookup, Converter {

    /**
     * The three nullable ints go unchanged, in this order, to repository.updateBirthday, and what
     * that call returns becomes the result.
     */
    override suspend operator fun invoke(
        notificationsEnabled: Int?,
        transactionalEmails: Int?,
        commercialEmails: Int?
    ) = withContext(Dispatchers.IO) {
        repository.updateBirthday(notificationsEnabled, transactionalEmails, commercialEmails)
    }

}
