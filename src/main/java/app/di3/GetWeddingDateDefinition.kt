/*
 * Koin definition that creates GetWeddingDateFromSessionUseCaseImpl with the AlbumDataSource
 * resolved from the scope. It reads nothing from the parameters and keeps no state between
 * invocations.
 */
package app.di3

import app.zalsato.GetWeddingDateFromSessionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object GetWeddingDateDefinition  : Function2<Scope, ParametersHolder, GetWeddingDateFromSessionUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetWeddingDateFromSessionUseCaseImpl {
        return GetWeddingDateFromSessionUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
