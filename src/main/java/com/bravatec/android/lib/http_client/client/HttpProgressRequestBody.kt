/*
 * Streams a file as a request body in 2048-byte chunks and publishes upload percentage through
 * progression. Passes numbered up to ignoreFirstNumberOfWriteToCalls emit nothing, so extra
 * writeTo passes, such as a body-logging interceptor's, do not report progress.
 */
package com.bravatec.android.lib.http_client.client

import io.reactivex.rxjava3.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File
import io.reactivex.rxjava3.core.Observable

internal class HttpProgressRequestBody(
    private val file: File,
    private val mediaType: MediaType,
    private val ignoreFirstNumberOfWriteToCalls: Int = 0
) : RequestBody() {

    companion object {
        private const val BUFFER_SIZE = 2048
    }

    /**
     * Counts writeTo calls over the object's lifetime and is never reset.
     */
    private var numWriteToCalls = 0
    private val progressSubject by lazy { PublishSubject.create<Float>() }

    override fun contentType() = mediaType

    override fun contentLength() = file.length()

    override fun writeTo(sink: BufferedSink) {
        numWriteToCalls++

        val buffer = ByteArray(BUFFER_SIZE)
        var uploaded = 0L
        var lastProgress = 0F
        file.inputStream().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                uploaded += read
                sink.write(buffer, 0, read)
                read = input.read(buffer)

                if (numWriteToCalls > ignoreFirstNumberOfWriteToCalls) {
                    // For example, 4096 bytes sent of 10000 gives 40.96.
                    val progress = uploaded.toFloat() / contentLength() * 100

                    // Emits only after a gain of more than one point or at 100; 40.5 after 39.8 is
                    // skipped. An empty file never enters the loop, so nothing is emitted.
                    if (progress - lastProgress > 1 || progress == 100F) {
                        progressSubject.onNext(progress)
                        lastProgress = progress
                    }

                }
            }
        }
    }

    /**
     * hide exposes only the Observable side; subscribers receive only values emitted after they
     * subscribe.
     */
    val progression: Observable<Float> get() = progressSubject.hide()
}
