/*
 * Builds the Koin module that wires the media upload pipeline: remote and local upload data
 * sources, queue item use cases, the photo and video upload managers, the file, video and
 * thumbnail processors, the Pusher client, notifications and the queue manager. Every definition
 * is a single, so the container holds one shared instance of each, resolvable by its class and by
 * the interface it is bound to. The two function parameters are captured by the definitions that
 * need them. Anything fetched with a named qualifier, plus Context, must be resolvable in the same
 * container, or resolution fails when first requested.
 */
package app.injection2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.queue.photo.PhotoFileProcessor
import app.queue.photo.PhotoProcessor
import app.queue.photo.UploadPhotoManager
import app.pusher.PusherWebSocketClient
import app.pusher.StringPairRequestHandler
import app.upload.LocalUploadDataSource
import app.upload.UploadRepositoryImpl
import app.upload.video.ThumbnailProcessorManager
import app.upload.video.UploadVideoManager
import app.upload.video.UploadVideoManagerImpl
import app.upload.video.VideoProcessorManager
import app.upload.video.VideoProcessorManagerImpl
import app.upload3.AmazonUploadRepository
import app.upload3.RemoteUploadDataSourceImpl
import app.upload4.MediaUploadService
import app.upload5.QueueManagerImpl
import app.upload5.UploadQueue
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.bravatec.android.lib.android.extensions.getBitmapFromUri
import kotlinx.coroutines.flow.MutableSharedFlow
import notification.NotificationFactory
import notification.UploadNotificationFactory
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import upload.AmazonCredentialsProvider
import upload.CheckVideoTranscodingStatusUseCase
import upload.DeleteQueueItemUseCase
import upload.DeleteQueueItemUseCaseImpl
import upload.GetAmazonCredentialsUseCase
import upload.GetQueueItemByIdUseCase
import upload.GetQueueItemByIdUseCaseImpl
import upload.GetQueueItemByRemoteIdUseCase
import upload.GetQueueItemsByAlbumUseCase
import upload.GetQueueItemsByAlbumUseCaseImpl
import upload.InsertQueueItemUseCase
import upload.InsertQueueItemUseCaseImpl
import upload.NotifyVideoUploadedToAmazonUseCase
import upload.NotifyVideoUploadedToAmazonUseCaseImpl
import upload.QueueItemByRemoteIdProvider
import upload.VideoTranscodingStatusChecker
import upload.UpdateQueueItemUseCase
import upload.UpdateQueueItemUseCaseImpl
import upload.UploadPhotoUseCase
import upload.UploadPhotoUseCaseImpl
import upload.amazon.AmazonManager
import upload.amazon.AmazonUploadManager

fun appModule(
    dynamicApiBaseUrl: (String) -> String,
    increaseNumItemsUploaded: () -> Unit
) = module {

    // Replay of 1 lets a collector that subscribes late still receive the latest upload status at
    // once. The qualifier means only lookups that also pass named("queueFlow") resolve this flow.
    single<MutableSharedFlow<UploadStatus>>(named("queueFlow")) {
        MutableSharedFlow(1)
    }

    // The base URL is passed as a function, not a string, so it is worked out on each call rather
    // than fixed when the singleton is built.
    single {
        RemoteUploadDataSourceImpl(
            get(named("apiHttpClient")),
            dynamicApiBaseUrl
        )
    }.bind<AmazonUploadRepository>()

    // This and the next definition are two distinct classes named UploadRepositoryImpl from
    // different packages; the fully qualified call below is what keeps them apart.
    single {
        UploadRepositoryImpl(
            get(),
            get()
        )
    }.bind<LocalUploadDataSource>()

    single {
        upload.repository.UploadRepositoryImpl(
            get(),
            get()
        )
    }.bind<MediaUploadService>()

    // These use-case singles each take one dependency resolved by type, and bind a second type to
    // the same instance.
    single { GetAmazonCredentialsUseCase(get()) }.bind<AmazonCredentialsProvider>()

    single { NotifyVideoUploadedToAmazonUseCaseImpl(get()) }.bind<NotifyVideoUploadedToAmazonUseCase>()

    single { CheckVideoTranscodingStatusUseCase(get()) }.bind<VideoTranscodingStatusChecker>()

    single { GetQueueItemsByAlbumUseCaseImpl(get()) }.bind<GetQueueItemsByAlbumUseCase>()

    single { GetQueueItemByIdUseCaseImpl(get()) }.bind<GetQueueItemByIdUseCase>()

    single { GetQueueItemByRemoteIdUseCase(get()) }.bind<QueueItemByRemoteIdProvider>()

    single { InsertQueueItemUseCaseImpl(get()) }.bind<InsertQueueItemUseCase>()

    single { UpdateQueueItemUseCaseImpl(get()) }.bind<UpdateQueueItemUseCase>()

    single { DeleteQueueItemUseCaseImpl(get()) }.bind<DeleteQueueItemUseCase>()

    single { UploadPhotoUseCaseImpl(get()) }.bind<UploadPhotoUseCase>()

    // Arguments are positional, so the order of get() calls and the callback must match the
    // constructor's parameter order.
    single {
        app.queue.photo.UploadPhotoManagerImpl(
            get(),
            increaseNumItemsUploaded,
            get(),
            get(),
            get(),
            get()
        )
    }.bind<UploadPhotoManager>()

    //VIDEO MANAGER
    single {
        // The upload counter callback sits fifth among the twelve arguments; moving it breaks the
        // constructor call.
        UploadVideoManagerImpl(
            get(),
            get(),
            get(),
            get(),
            increaseNumItemsUploaded,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }.bind<UploadVideoManager>()

    single {
        // Context is looked up on each bitmap decode, while cacheDir below is read only once, when
        // the singleton is built.
        val getBitmapFromUri: (Uri) -> Bitmap? = { get<Context>().getBitmapFromUri(it) }
        PhotoFileProcessor(
            bitmapFromUri = getBitmapFromUri,
            cacheDir = get<Context>().cacheDir,
            getMaxPhotoMpxResolution = get<() -> Int>(named("getMaxPhotoMpxResolution"))
        )
    }.bind<PhotoProcessor>()

    single { VideoProcessorManagerImpl(get()) }.bind<VideoProcessorManager>()

    // Passes the context by parameter name, so this call does not depend on argument position.
    single { video.ThumbnailProcessorManagerImpl(context = get()) }.bind<ThumbnailProcessorManager>()

    single { AmazonUploadManager(get()) }.bind<AmazonManager>()

    // Shares the same base URL function as the remote data source, so both follow the same host.
    single {
        PusherWebSocketClient(
            dynamicApiBaseUrl = dynamicApiBaseUrl,
            httpHeaderAuthKey = get(named("httpHeaderAuthKey"))
        )
    }.bind<StringPairRequestHandler>()

    single { UploadNotificationFactory(get()) }.bind<NotificationFactory>()

    // All six dependencies are resolved by type only, so each must have exactly one unqualified
    // match in the container.
    single {
        QueueManagerImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }.bind<UploadQueue>()

}
