/*
 * Implements the album remote data source by turning each album operation into a call on a
 * RemoteAlbumApi and then unwrapping the response envelope. Nearly every method follows one path:
 * build the API for a region, await the HTTP response, return the envelope's result when one is
 * present, and otherwise throw. Some methods send error codes through mapError to get typed
 * ErrorAlbumResponse values, while others wrap the server message in Unexpected. Non-2xx statuses,
 * null bodies and envelopes that have neither result nor error all end in an Unexpected with no
 * message. The class holds no mutable state; the two base-URL functions passed in decide which
 * host each call reaches.
 */
package album.remote

import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumGuestInteractionsResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumInteractionsResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteCommentResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteGuestResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteItemResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteLikeResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteLikeUnlikeResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteMediaResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteUserAlbumsResponse
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.http_client.client.HttpClient
import okhttp3.MultipartBody

/**
 * Both constructor functions turn a region into a base URL. dynamicApiBaseUrl accepts a null
 * region and backs createApi. dynamicApiBaseUrlWithCountryCode needs a non-null one and backs
 * createApiWithCountryCode, which only deleteAlbumWithCountryCode and getUserAlbumsWithCountryCode
 * use.
 */
internal class RemoteAlbumDataSourceImpl(
    private val httpClient: HttpClient,
    private val dynamicApiBaseUrl: (region: String?) -> String,
    private val dynamicApiBaseUrlWithCountryCode: (region: String) -> String,
) : AlbumRemoteDataSource, Converter {

    /**
     * The album code itself is passed to createApi as the region, so the host is derived from
     * albumCode rather than from a separate country code.
     */
    override suspend fun getAlbumWithCode(albumCode: String): RemoteAlbumResponse {
        val response = createApi(albumCode).getAlbumWithCode(albumCode)
        // The body is read only for a 2xx status. Any other status throws an Unexpected without a
        // message, so an HTTP error body is never inspected.
        if (response.isSuccessful) {
            val pojo = response.body()
            // The result check runs first, so a non-null result is returned even if the envelope
            // also carries an error.
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                val errorCode = it.code
                // Only a non-null code reaches mapError. For example, code 20100 becomes
                // AlbumNotFoundError(20100) and the message is dropped, while an unlisted code
                // such as 500 becomes an Unexpected that carries the server message.
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.code.toString())
                }
            }
        } else {
            throw Unexpected()
        }
        // This is reached when the body is null or holds neither result nor error, so neither let
        // block above ran. The throw also gives the non-Unit return type a terminating path.
        throw Unexpected()
    }

    /**
     * Any server error is wrapped in an Unexpected with its message. Codes are never passed to
     * mapError here, so callers never get a typed ErrorAlbumResponse from this method.
     */
    override suspend fun updateAlbumTitle(
        title: String,
        countryCode: String,
        albumCode: String,
    ): RemoteAlbumResponse {
        val response = createApi(countryCode).updateAlbumTitle(
            title = title,
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * The envelope handling matches getAlbumWithCode, but the host comes from countryCode, which
     * is also sent as a request argument together with albumCode.
     */
    override suspend fun getCurrentAlbum(countryCode: String, albumCode: String): RemoteAlbumResponse {
        val response = createApi(countryCode).getCurrentAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()

            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.code.toString())
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Loads one page of interactions for one guest. The page is forwarded unchanged, so any range
     * checking is left to the server.
     */
    override suspend fun getAlbumGuestInteractions(
        albumCode: String,
        guestId: String,
        countryCode: String,
        page: Int,
    ): RemoteAlbumGuestInteractionsResponse {
        val response =
            createApi(countryCode).getAlbumGuestInteractions(
                albumCode = albumCode,
                countryCode = countryCode,
                guestId = guestId,
                page = page,
            )
        if (response.isSuccessful) {
            val pojo = response.body()

            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.code.toString())
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * countryCode may be null and is passed as is to dynamicApiBaseUrl. Only the token goes into
     * the request itself. An error with a null code is wrapped with its message, not mapped.
     */
    override suspend fun getUserAlbums(countryCode: String?, token: String): RemoteUserAlbumsResponse {
        val response = createApi(countryCode).getUserAlbums(token)
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.message)
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * The multipart part is forwarded exactly as the caller built it; no encoding or size check
     * happens here.
     */
    override suspend fun updateCoverPhoto(
        mediaSource: MultipartBody.Part,
        countryCode: String,
        albumCode: String,
    ): RemoteAlbumResponse {
        val response = createApi(countryCode).updateCoverPhoto(
            mediaSource = mediaSource,
            albumCode = albumCode,
            countryCode = countryCode,
        )
        if (response.isSuccessful) {
            // Error codes are not mapped in this method. A failed upload therefore reaches the
            // caller as an Unexpected with the server message, not as ErrorUploadingPhoto, even
            // when the code is 20600.
            response.body()?.let {
                it.result?.let { result -> return result }
                it.error?.let { error -> throw Unexpected(error.message) }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * The method returns Unit, so any non-null result counts as success and its value is ignored.
     * An error or an empty envelope still throws.
     */
    override suspend fun disableShareAlbum(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).disableShareAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * No error envelope is read here. A body without a result throws an Unexpected with no
     * message, whether or not it carries an error, so this method returns only true or throws.
     */
    override suspend fun sendAlbumByEmail(countryCode: String, email: String): Boolean {
        val response = createApi(countryCode).sendAlbumByEmail(countryCode, email)
        return if (response.isSuccessful) {
            val pojo = response.body()
            if (pojo?.result != null) {true} else throw Unexpected()
        } else {
            throw Unexpected()
        }
    }

    /**
     * Uses the same Unit-style success check as disableShareAlbum: any non-null result is enough,
     * and server errors become an Unexpected carrying their message.
     */
    override suspend fun disableShareContent(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).disableShareContent(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Uses the same Unit-style handling as the share toggles. The server's result value is
     * discarded once it is known to be non-null.
     */
    override suspend fun disableAlbumWebsite(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).disableAlbumWebsite(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * The server's RemoteLikeUnlikeResponse is returned unchanged. A coded error goes through
     * mapError, and an error with a null code is wrapped in an Unexpected with its message.
     */
    override suspend fun setLikeUnlike(
        countryCode: String,
        albumCode: String,
        photoId: String,
    ): RemoteLikeUnlikeResponse {
        val response = createApi(countryCode).setLikeUnlike(
            countryCode = countryCode,
            albumCode = albumCode,
            photoId = photoId,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.message)
                }
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * The host comes from createApiWithCountryCode, that is from dynamicApiBaseUrlWithCountryCode
     * rather than the nullable-region function.
     */
    override suspend fun deleteAlbumWithCountryCode(
        token: String,
        albumCode: String,
        countryCode: String,
    ): Boolean {
        val response = createApiWithCountryCode(countryCode).deleteAlbum(
            countryCode = albumCode,
            albumCode = token,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            // The Boolean result is returned as sent, so a false from the server reaches the
            // caller as false rather than as an exception.
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Uses the same Unit handling as disableShareContent. Calling enable and disable in sequence
     * relies entirely on the server to keep the state consistent.
     */
    override suspend fun enableShareContent(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).enableShareContent(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * The host comes from createApi. As with the other delete calls, the Boolean result is passed
     * through, so only a missing result throws.
     */
    override suspend fun deleteAlbum(countryCode: String, albumCode: String): Boolean {
        val response = createApi(countryCode).deleteAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * An empty list is still a non-null result and is returned. An album photo with no likes
     * therefore yields an empty list, while only a missing result throws.
     */
    override suspend fun getLikesByPhotoId(
        countryCode: String,
        albumCode: String,
        photoId: String,
    ): List<RemoteLikeResponse> {
        val response = createApi(countryCode).getLikesByPhotoId(
            photoId = photoId,
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * Uses the same Unit handling as disableAlbumWebsite: any non-null result means success, and
     * an error message is wrapped in Unexpected.
     */
    override suspend fun enableAlbumWebsite(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).enableAlbumWebsite(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Unlike getLikesByPhotoId and getCommentsByPhotoId, a coded error here goes through mapError.
     * A missing album can therefore surface as AlbumNotFoundError.
     */
    override suspend fun getAlbumItems(countryCode: String, albumCode: String): List<RemoteMediaResponse> {
        val response = createApi(countryCode).getAlbumItems(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.code.toString())
                }
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * Every server error, coded or not, becomes an Unexpected with the message. An empty comment
     * list is returned, not thrown.
     */
    override suspend fun getCommentsByPhotoId(
        countryCode: String,
        albumCode: String,
        photoId: String,
    ): List<RemoteItemResponse> {
        val response = createApi(countryCode).getCommentsByPhotoId(
            albumCode = albumCode,
            countryCode = countryCode,
            photoId = photoId,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * Fetches one page of album-wide interactions and forwards page unchanged. A coded error is
     * mapped, and an error with a null code is wrapped with its message.
     */
    override suspend fun getAlbumInteractions(
        albumCode: String,
        countryCode: String,
        page: Int,
    ): RemoteAlbumInteractionsResponse {
        val response = createApi(countryCode).getAlbumInteractions(
            countryCode = countryCode,
            albumCode = albumCode,
            page = page,
        )

        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.message)
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Uses the same Unit handling as lockAlbum. A server-side lock code such as 22800 is not
     * mapped here and arrives as an Unexpected with the message.
     */
    override suspend fun unlockAlbum(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).unlockAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * urlPath is sent as given, with no local validation. If the server answers with code 22400,
     * mapError turns it into AlbumUrlDuplicatedError so callers can tell a taken path apart from
     * other failures.
     */
    override suspend fun setAlbumUrlPath(
        albumCode: String,
        countryCode: String,
        urlPath: String,
    ): RemoteAlbumResponse {
        val response = createApi(countryCode).setAlbumUrlPath(
            albumCode = albumCode,
            countryCode = countryCode,
            urlPath = urlPath,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }

            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.code.toString())
                }
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * Returns the server's Boolean as is. A coded error is mapped, and an error with a null code
     * becomes an Unexpected carrying the server message.
     */
    override suspend fun deletePhotoOrVideo(
        countryCode: String,
        albumCode: String,
        photoId: String,
    ): Boolean {
        val response = createApi(countryCode).deletePhotoOrVideo(
            photoId = photoId,
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            response.body()?.let {
                // result is a Boolean here, so returning it passes through false as well as true.
                // Only a null result falls through to the error check.
                it.result?.let { result -> return result }

                it.error?.let { error ->
                    val errorCode = error.code
                    if (errorCode != null) {
                        throw mapError(errorCode, error.message)
                    } else {
                        throw Unexpected(error.message)
                    }
                }
            }
        } else {
            throw Unexpected()
        }

        throw Unexpected()
    }

    /**
     * Every server error is wrapped with its message and never mapped. A false result is returned
     * rather than thrown.
     */
    override suspend fun deleteCommentById(
        countryCode: String,
        albumCode: String,
        commentId: String,
    ): Boolean {
        val response = createApi(countryCode).deleteCommentById(
            commentId = commentId,
            countryCode = countryCode,
            albumCode = albumCode
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Uses the same Unit handling as the other toggles: a non-null result is success and its value
     * is unused.
     */
    override suspend fun disableDownloads(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).disableDownloads(
            countryCode = countryCode,
            albumCode = albumCode,
        )

        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Mirrors disableDownloads. Calling it on an album where downloads are already enabled is
     * decided by the server, not checked here.
     */
    override suspend fun enableDownloads(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).enableDownloads(
            countryCode = countryCode,
            albumCode = albumCode,
        )

        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * text is forwarded without trimming or length checks. The created comment comes back as
     * RemoteCommentResponse, and any error becomes an Unexpected with its message.
     */
    override suspend fun insertCommentByPhotoId(
        text: String,
        countryCode: String,
        albumCode: String,
        photoId: String,
    ): RemoteCommentResponse {
        val response = createApi(countryCode).insertCommentByPhotoId(
            text = text,
            countryCode = countryCode,
            albumCode = albumCode,
            photoId = photoId,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Uses the same Unit handling as disableShareAlbum. The server's result value is discarded
     * once it is known to be non-null.
     */
    override suspend fun enableShareAlbum(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).enableShareAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )

        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * Loads one page of a guest's items. page goes to the server unchanged, and coded errors are
     * mapped.
     */
    override suspend fun getGuestItems(
        albumCode: String,
        guestId: String,
        countryCode: String,
        page: Int,
    ): RemoteGuestResponse {
        val response =
            createApi(countryCode).getGuestItems(
                albumCode = albumCode,
                guestId = guestId,
                countryCode = countryCode,
                page = page,
            )

        if (response.isSuccessful) {
            response.body()?.let {
                // Inside this inner let, it is the non-null result, which shadows the envelope
                // that it names in the outer let. Returning it therefore returns the
                // RemoteGuestResponse.
                it.result?.let { return it }
                it.error?.let { error ->
                    val errorCode = error.code
                    if (errorCode != null) {
                        throw mapError(errorCode, error.message)
                    } else {
                        throw Unexpected(error.message)
                    }
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * A non-null result means the lock succeeded. Any error, including one with a lock-related
     * code, is wrapped in an Unexpected with its message.
     */
    override suspend fun lockAlbum(countryCode: String, albumCode: String) {
        val response = createApi(countryCode).lockAlbum(
            countryCode = countryCode,
            albumCode = albumCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return
            }

            pojo?.error?.let {
                throw Unexpected(it.message)
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * A coded error is mapped. An error with a null code gives an Unexpected with no message, so
     * the server text is lost, unlike in getGuestItems, which keeps it.
     */
    override suspend fun getGuest(
        albumCode: String,
        guestId: String,
        countryCode: String,
    ): RemoteGuestResponse {
        val response = createApi(countryCode).getGuest(
            albumCode = albumCode,
            guestId = guestId,
            countryCode = countryCode,
        )
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected()
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * countryCode is non-null here and selects the host through createApiWithCountryCode. The
     * token and the error handling are the same as in getUserAlbums.
     */
    override suspend fun getUserAlbumsWithCountryCode(
        token: String,
        countryCode: String,
    ): RemoteUserAlbumsResponse {
        val response = createApiWithCountryCode(countryCode).getUserAlbums(token)
        if (response.isSuccessful) {
            val pojo = response.body()
            pojo?.result?.let {
                return it
            }
            pojo?.error?.let {
                val errorCode = it.code
                if (errorCode != null) {
                    throw mapError(errorCode, it.message)
                } else {
                    throw Unexpected(it.message)
                }
            }
        } else {
            throw Unexpected()
        }
        throw Unexpected()
    }

    /**
     * httpClient.create is called on every request, and the base URL is recomputed from the region
     * each time. A change in what dynamicApiBaseUrl returns therefore applies from the next call
     * onward.
     */
    private fun createApi(countryCode: String?): RemoteAlbumApi =
        httpClient.create(
            RemoteAlbumApi::class.java,
            dynamicApiBaseUrl.invoke(countryCode),
        )

    /**
     * Same as createApi, but it requires a region and takes the base URL from
     * dynamicApiBaseUrlWithCountryCode.
     */
    private fun createApiWithCountryCode(countryCode: String): RemoteAlbumApi =
        httpClient.create(
            RemoteAlbumApi::class.java,
            dynamicApiBaseUrlWithCountryCode.invoke(countryCode),
        )

    // Maps backend error codes to typed album errors; unknown codes become Unexpected.
    private fun mapError(errorCode: Int, message: String?): Throwable =
        when (errorCode) {
            // Only these six codes produce typed errors, and each one keeps just the numeric code.
            // For example, 22900 yields UserLockedInAlbumError(22900), and the message argument is
            // ignored for all six.
            20100 -> ErrorAlbumResponse.AlbumNotFoundError(errorCode)
            20200 -> ErrorAlbumResponse.UserNotFoundError(errorCode)
            20600 -> ErrorAlbumResponse.ErrorUploadingPhoto(errorCode)
            22400 -> ErrorAlbumResponse.AlbumUrlDuplicatedError(errorCode)
            22800 -> ErrorAlbumResponse.AlbumLockedError(errorCode)
            22900 -> ErrorAlbumResponse.UserLockedInAlbumError(errorCode)
            else -> Unexpected(message)
        }
}
