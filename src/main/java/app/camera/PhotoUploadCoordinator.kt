package app.camera

/** The editor's and trimmer's name for the camera's media source. */
typealias PhotoUploadCoordinator = VideoMediaSource
