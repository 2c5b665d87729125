/*
 * Koin module that registers screen and service classes as lazily built singletons, which a caller
 * fetches with get(named("homeActivity")) or a similar qualifier. The qualifier strings are the
 * only link between this file and its callers. Renaming one here therefore breaks its lookups at
 * run time, not at compile time.
 */
package app.activity

import com.lorlera.android.feature.camera.presentation.activity.CameraActivity
import com.lorlera.android.feature.camera.presentation.activity.VideoTrimmerActivity
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.lorlera.android.features.feature.album.presentation.services.DownloadAlbumService
import com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity
import com.lorlera.android.multi.multi.home.presentation.activities.HomeActivity
import com.lorlera.android.multi.multi.home.presentation.activities.CommentsActivity
import com.lorlera.android.multi.multi.home.presentation.activities.LikesActivity
import com.lorlera.android.multi.multi.home.presentation.activities.ProfileActivity
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The screens and services other screens start by name, so a screen does not import the one it
 * opens. Every entry is a java.lang.Class; only the qualifier tells them apart.
 */
fun activityModule(): Module = module {
    // Each lambda only returns a class literal, so building the singleton never fails and never
    // creates the screen.
    single(qualifier = named("cameraActivity")) { CameraActivity::class.java }
    single(qualifier = named("albumListActivity")) { AlbumListActivity::class.java }
    single(qualifier = named("downloadAlbumService")) { DownloadAlbumService::class.java }
    single(qualifier = named("mediaDetailActivity")) { MediaDetailActivity::class.java }
    single(qualifier = named("videoTrimmerActivity")) { VideoTrimmerActivity::class.java }
    single(qualifier = named("homeActivity")) { HomeActivity::class.java }
    single(qualifier = named("commentsActivity")) { CommentsActivity::class.java }
    single(qualifier = named("profileActivity")) { ProfileActivity::class.java }
    single(qualifier = named("likesActivity")) { LikesActivity::class.java }
}
