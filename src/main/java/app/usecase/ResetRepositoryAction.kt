/*
 * Exposes MediaPlayback.stop as a ClearAction, delegating each invoke to the repository.
 */
package app.usecase

import app.data.repository.MediaPlayback

class ResetRepositoryAction(val repository: MediaPlayback) : ClearAction {
    override fun invoke() = repository.stop()
}
