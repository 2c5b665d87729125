/*
 * Koin definition that builds GetCommentsByPhotoIdUseCaseImpl with the AlbumDataSource found in
 * the scope. It creates a new use case on each invocation and ignores the ParametersHolder
 * argument.
 */
package app.di3

import album.repository2.AlbumDataSource
import app.comments.GetCommentsByPhotoIdUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object CommentsByPhotoIdDefinition: Function2<Scope, ParametersHolder, GetCommentsByPhotoIdUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetCommentsByPhotoIdUseCaseImpl {
        return GetCommentsByPhotoIdUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
