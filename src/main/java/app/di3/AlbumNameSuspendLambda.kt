/*
 * Suspend supplier that returns the session's album code from LocalSessionDao. It resolves the DAO
 * per call and throws AlbumMissingException when getAlbumCode yields null.
 */
package app.di3

import org.koin.core.scope.Scope
import local.session.LocalSessionDao
import exceptions.AlbumMissingException

class AlbumNameSuspendLambda(private val scope: Scope) : suspend () -> String {
    override suspend operator fun invoke(): String {
        return scope.get<LocalSessionDao>().getAlbumCode() ?: throw AlbumMissingException()
    }
}
