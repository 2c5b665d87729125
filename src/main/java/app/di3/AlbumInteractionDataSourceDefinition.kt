/*
 * Koin definition that produces AlbumInteractionDataSourceImpl, wired with an AlbumInteractionDao
 * resolved from the scope. Each invocation constructs a new instance, and the parameters argument
 * is never read.
 */
package app.di3

import albums.repository.AlbumInteractionDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import interactions.AlbumInteractionDao

object AlbumInteractionDataSourceDefinition : Function2<Scope, ParametersHolder, AlbumInteractionDataSourceImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): AlbumInteractionDataSourceImpl {
        return AlbumInteractionDataSourceImpl(
            albumInteractionDao = it.get(AlbumInteractionDao::class)
        )
    }
}
