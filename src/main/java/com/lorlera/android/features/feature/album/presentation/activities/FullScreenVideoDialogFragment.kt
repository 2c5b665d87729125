/*
 * Plays a caller-supplied ExoPlayer in a full-screen dialog and returns it through a callback on
 * close. newInstance stores the player and callback in fields. onViewCreated attaches and prepares
 * the player and pauses it whenever the host activity pauses, and onDestroyView undoes this and
 * invokes the callback. Neither value is kept in arguments, so an instance the system recreates
 * holds null for both.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.album.databinding.VideoPlayerBinding
import apptheme.R
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.google.android.exoplayer2.ExoPlayer

class FullScreenVideoDialogFragment : DialogFragment() {

    companion object {
        fun newInstance(player: ExoPlayer, onFullScreenClosed: (ExoPlayer?) -> Unit): FullScreenVideoDialogFragment {
            return FullScreenVideoDialogFragment().apply {
                this.player = player
                this.onFullScreenClosed = onFullScreenClosed
            }
        }
    }

    private var onFullScreenClosed: ((ExoPlayer?) -> Unit)? = null
    private var player: ExoPlayer? = null
    private var binding: VideoPlayerBinding? = null

    // Pauses playback when the host activity pauses
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            player?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.DefaultDialogFragmentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return VideoPlayerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is detached from this view before the callback runs, so the caller gets it
        // unbound.
        binding?.playerView?.player = null
        onFullScreenClosed?.invoke(player)
        // This matches the addObserver in onViewCreated, so a closed dialog no longer pauses the
        // player when the activity pauses.
        activity?.lifecycle?.removeObserver(lifecycleObserver)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { prepareUI(it) }
        activity?.lifecycle?.addObserver(lifecycleObserver)
    }

    private fun prepareUI(binding: VideoPlayerBinding) {
        binding.playerView.player = player
        // The close button follows the controller: it is visible while the controls show and gone
        // when they hide.
        binding.playerView.setControllerVisibilityListener { visibility ->
            binding.close.visibleOrGone(visibility == View.VISIBLE)
        }
        player?.prepare()
        binding.close.setSafeOnClickListener {
            // Dismissing leads to onDestroyView, which hands the player back through the callback.
            dismiss()
        }
    }
}
