/*
 * Exposes MediaPlayback.start as an Action, delegating each invoke to the repository.
 */
package app.usecase

import app.data.repository.MediaPlayback

class RefreshRepositoryAction(val repository: MediaPlayback) : Action {
    override fun invoke() = repository.start()
}
