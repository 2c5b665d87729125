/*
 * Maps playback start, stop and isPlaying onto the data source's enabled flag, which is true while
 * playing.
 */
package storage

import app.data.repository.MediaPlayback
import datasource.ToggleDataSource

class InMemoryStorageAdapter(private val inMemoryDS: ToggleDataSource) : MediaPlayback {
    override fun isPlaying(): Boolean = inMemoryDS.isEnabled()

    override fun start() {
        inMemoryDS.setEnabled(true)
    }

    override fun stop() {
        inMemoryDS.setEnabled(false)
    }
}
