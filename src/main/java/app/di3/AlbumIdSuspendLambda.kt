/*
 * Suspend supplier that returns the session's getIdPhone value. It looks up LocalSessionDao on
 * every call and throws AlbumMissingIdException when the value is null.
 */
package app.di3

import org.koin.core.scope.Scope
import local.session.LocalSessionDao
import exceptions.AlbumMissingIdException

class AlbumIdSuspendLambda(private val scope: Scope) : suspend () -> String {
    override suspend operator fun invoke(): String {
        return scope.get<LocalSessionDao>().getIdPhone() ?: throw AlbumMissingIdException()
    }
}
