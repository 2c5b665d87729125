/*
 * Koin definition, configured with a TriConsumer block, that assembles LocalAlbumDataSourceImpl
 * from the scope's AlbumDao and HiddenItemDao. It passes the block through unchanged and ignores
 * the parameters.
 */
package app.di3

import albums.repository.LocalAlbumDataSourceImpl
import app.album5.AlbumDao
import app.hiddenitems.HiddenItemDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import functional.TriConsumer

class AlbumUseCaseDefinition(
    private val block: TriConsumer<in String, in String, in String, String>
) : Function2<Scope, ParametersHolder, LocalAlbumDataSourceImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): LocalAlbumDataSourceImpl {
        // provideProphotosId is a new ForwardStringSuspendLambda built over this same scope on
        // each invocation.
        return LocalAlbumDataSourceImpl(
            albumDao = it.get(AlbumDao::class),
            hiddenItemDao = it.get(HiddenItemDao::class),
            block = block,
            provideProphotosId = ForwardStringSuspendLambda(delegate = it)
        )
    }
}
