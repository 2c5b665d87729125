/*
 * Exposes MediaPlayback.isPlaying as a BooleanAction, asking the repository on every call.
 */
package app.usecase

import app.data.repository.MediaPlayback

class RepositoryBooleanAction(val repository: MediaPlayback) : BooleanAction {
    override fun invoke(): Boolean = repository.isPlaying()
}
