/*
 * Koin definition for ContinuationHolderUseCaseImpl. It passes the scope's AlbumDataSource
 * positionally as the sole constructor argument; p2 carries the definition parameters and is
 * unused.
 */
package app.di3

import app.zalsato.ContinuationHolderUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object ContinuationHolderDefinition : Function2<Scope, ParametersHolder, ContinuationHolderUseCaseImpl> {

    override fun invoke(p1: Scope, p2: ParametersHolder): ContinuationHolderUseCaseImpl {
        return ContinuationHolderUseCaseImpl(p1.get(AlbumDataSource::class))
    }
}
