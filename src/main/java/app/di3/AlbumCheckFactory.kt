/*
 * Yields a lambda rather than a value; every call of it resolves IsAlbumOwnerUseCase anew and
 * blocks the calling thread with runBlocking until isAlbumOwner answers.
 */
package app.di3

import album.guest.IsAlbumOwnerUseCase
import kotlinx.coroutines.runBlocking
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object AlbumCheckFactory : Function2<Scope, ParametersHolder, () -> Boolean> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): () -> Boolean =
        {
            runBlocking {
                val isAlbumOwner = scope.get<IsAlbumOwnerUseCase>().isAlbumOwner()
                isAlbumOwner
            }
        }
}
