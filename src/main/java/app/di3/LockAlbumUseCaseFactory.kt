/*
 * Koin-style definition producing LockAlbumUseCaseImpl; its one dependency comes from the scope by
 * type, and the parameters are ignored.
 */
package app.di3

import app.zalsato.LockAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object LockAlbumUseCaseFactory : Function2<Scope, ParametersHolder, LockAlbumUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LockAlbumUseCaseImpl(
            scope.get()
        )
}
