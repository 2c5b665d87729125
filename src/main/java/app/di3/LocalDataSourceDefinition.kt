/*
 * Internal Koin definition function that builds the comment inserter, handing it the unqualified
 * AlbumDataSource from the given scope as its album repository; the parameters holder goes unused.
 */
package app.di3

import album.repository2.AlbumDataSource
import app.comments.CommentByPhotoIdInserter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocalDataSourceDefinition : Function2<Scope, ParametersHolder, CommentByPhotoIdInserter> {

    override fun invoke(scope: Scope, it: ParametersHolder): CommentByPhotoIdInserter {
        return CommentByPhotoIdInserter(
            albumRepository = scope.get(
                AlbumDataSource::class,
                null,
                null
            )
        )
    }
}
