/*
 * Invoking it with a string resolves LocalSessionDao from the held scope on each call and stores
 * the string via setAlbumCode.
 */
package app.di3

import local.session.LocalSessionDao
import org.koin.core.scope.Scope

private class ForwardStringSuspendLambda(
    private val scope: Scope,
) {
    suspend operator fun invoke(value: String) {
        scope.get<LocalSessionDao>().setAlbumCode(value)
    }
}
