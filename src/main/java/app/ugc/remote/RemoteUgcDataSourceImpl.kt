/*
 * Sends moderation actions (report, hide and unhide for guests, comments and content) to a remote
 * HTTP API. Each method builds a UgcApi client whose base URL comes from passing the region to
 * dynamicApiBaseUrl. It then calls the matching endpoint with the same three arguments and checks
 * the Response through takeIfValid. A successful call returns true and an unsuccessful one throws
 * Unexpected, so these methods never return false.
 */
package app.ugc.remote

import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import retrofit2.Response

class RemoteUgcDataSourceImpl(private val httpClient: HttpClient, private val dynamicApiBaseUrl: (String) -> String) :
    UgcDataSource {

    /**
     * The region serves twice: it picks the base URL through createApi and is also passed to the
     * endpoint as a request argument.
     */
    override suspend fun reportGuest(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        reportGuest(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun unhideComment(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        unhideComment(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun hideContent(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        hideContent(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun reportContent(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        reportContent(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun unhideContent(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        unhideContent(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun hideComment(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        hideComment(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun hideGuest(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        hideGuest(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun unhideGuest(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        unhideGuest(region, userId, targetId).takeIfValid { true }
    }

    override suspend fun reportComment(region: String, userId: String, targetId: String): Boolean = with(createApi(region)) {
        reportComment(region, userId, targetId).takeIfValid { true }
    }

    /**
     * Despite the parameter name, callers pass the region. The client is created anew on every
     * call and is not cached.
     */
    private fun createApi(baseUrl: String) = httpClient.create(UgcApi::class.java, dynamicApiBaseUrl(baseUrl))

    // Maps a successful response through the mapper; any unsuccessful response is an error.
    private inline fun <T> Response<T>.takeIfValid(mapper: Response<T>.() -> Boolean): Boolean =
        takeIf { isSuccessful }?.mapper() ?: throw Unexpected()
}
