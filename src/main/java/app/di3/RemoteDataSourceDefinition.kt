/*
 * Koin definition function that builds the delete-comment use case, with its repository resolved
 * from the given scope as the unqualified AlbumDataSource; parameters are ignored.
 */
package app.di3

import album.repository2.AlbumDataSource
import app.comments.DeleteCommentByIdUseCaseImpl as DeleteCommentUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoteDataSourceDefinition : Function2<Scope, ParametersHolder, DeleteCommentUseCaseImpl> {

    override fun invoke(scope: Scope, it: ParametersHolder): DeleteCommentUseCaseImpl {
        return DeleteCommentUseCaseImpl(
            repository = scope.get(AlbumDataSource::class, null, null)
        )
    }
}
