/*
 * Koin definition that constructs EnableWebsiteUseCaseImpl with the AlbumDataSource from the given
 * scope. The use case therefore acts on whatever AlbumDataSource binding that scope resolves.
 */
package app.di3

import app.zalsato.EnableWebsiteUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object EnableWebsiteDefinition: Function2<Scope, ParametersHolder, EnableWebsiteUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): EnableWebsiteUseCaseImpl {
        return EnableWebsiteUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
