/*
 * Koin definition that supplies EnableShareContentUseCaseImpl, whose only dependency,
 * AlbumDataSource, is fetched from the scope passed in. No definition parameters are read from
 * ParametersHolder.
 */
package app.di3

import app.zalsato.EnableShareContentUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object EnableShareContentDefinition : Function2<Scope, ParametersHolder, EnableShareContentUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): EnableShareContentUseCaseImpl {
        return EnableShareContentUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
