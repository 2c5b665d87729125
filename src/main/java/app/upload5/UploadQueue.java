package app.upload5;

import android.os.Bundle;

import app.album.localqueue.LocalQueueItem;

import com.lorlera.android.core.upload.queue.models.ErrorInfo;
import com.lorlera.android.core.upload.queue.models.UploadStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import async.ResultCallback;

public interface UploadQueue {

    void restoreUploads(Bundle savedState, @NotNull
                        Function1<? super UploadStatus, Unit> onStatusChanged, @NotNull
                        Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemChanged, @NotNull
                        Function1<? super ErrorInfo, Unit> onError);

    /**
     * Each per-item callback gets the item plus a ResultCallback, so a handler signals completion
     * through that callback rather than by returning. onStarted and onFinished take no arguments.
     */
    void startUploads(@NotNull Function0<Unit> onStarted, @NotNull Function0<Unit> onFinished, @NotNull Function1<? super UploadStatus, Unit> onStatusChanged, @NotNull Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemAdded, @NotNull Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemStarted, @NotNull Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemCompleted, @NotNull Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemFailed, @NotNull Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemRemoved, @NotNull Function1<? super ErrorInfo, Unit> onError);

    void saveUploads(Bundle savedState, @NotNull
                     Function1<? super UploadStatus, Unit> onStatusChanged, @NotNull
                     Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemChanged, @NotNull
                     Function1<? super ErrorInfo, Unit> onError);

    Object deleteUpload(Long uploadId, @NotNull
                        ResultCallback<? super Unit> continuation);

    void resumeUploads(Bundle savedState, @NotNull
                       Function1<? super UploadStatus, Unit> onStatusChanged, @NotNull
                       Function2<? super LocalQueueItem, ? super ResultCallback<? super Unit>, ?> onItemChanged, @NotNull
                       Function1<? super ErrorInfo, Unit> onError);

    /**
     * Completion arrives through the callback as Unit, with no result value.
     */
    Object clearUploads(@NotNull
                        ResultCallback<? super Unit> continuation);
}
