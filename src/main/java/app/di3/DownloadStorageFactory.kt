/*
 * Koin-style definition for DownloadRepositoryImpl that takes nothing from the scope or the
 * parameters. The content resolver, download manager and media scanner handed to the factory's
 * constructor are passed on by name, so every invocation reuses those same three references.
 */
package app.di3

import android.app.DownloadManager
import android.content.ContentResolver
import album.download.DownloadRepositoryImpl
import com.bravatec.android.lib.android.managers.MediaScannerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private class DownloadStorageFactory(
    private val resolver: ContentResolver,
    private val downloadManager: DownloadManager,
    private val mediaScanner: MediaScannerManager,
) : Function2<Scope, ParametersHolder, DownloadRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DownloadRepositoryImpl(
            contentResolver = resolver,
            downloadManager = downloadManager,
            mediaScannerManager = mediaScanner,
        )
}
