/*
 * Koin definition that returns an AlbumCache wrapping a freshly constructed HttpClient2. Unlike
 * its siblings, it resolves nothing from the scope.
 */
package app.di3

import org.koin.core.parameter.ParametersHolder
import http.HttpClient2
import org.koin.core.scope.Scope
import cache.AlbumCache
import kotlin.jvm.functions.Function2

object HttpClientDefinition : Function2<Scope, ParametersHolder, AlbumCache> {
    override fun invoke(it: Scope, parameters: ParametersHolder): AlbumCache {

        return AlbumCache(HttpClient2())

    }
}
