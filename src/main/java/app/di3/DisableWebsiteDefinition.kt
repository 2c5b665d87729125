/*
 * Koin definition that returns a new DisableWebsiteUseCaseImpl wired to the AlbumDataSource
 * resolved from the scope. The second argument, p2, carries definition parameters and is ignored.
 */
package app.di3

import app.zalsato.DisableWebsiteUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object DisableWebsiteDefinition : Function2<Scope, ParametersHolder, DisableWebsiteUseCaseImpl> {

    override fun invoke(it: Scope, p2: ParametersHolder): DisableWebsiteUseCaseImpl {
        return DisableWebsiteUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
