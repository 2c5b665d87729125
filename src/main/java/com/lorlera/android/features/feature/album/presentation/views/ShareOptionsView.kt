/*
 * Shows the share choices for media in a vertical, centred layout. Assigning options decides which
 * controls are visible. When there is more than one option, a list of them appears together with
 * moreOptions. Otherwise, only the inviteGuests button appears. Both buttons call the same
 * onShareButtonClicked callback.
 */
package com.lorlera.android.features.feature.album.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.album.adapter.ItemListAdapter
import app.album.databinding.ButtonListBinding
import album.download2.MediaOption
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class ShareOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding: ButtonListBinding by lazy {
        ButtonListBinding.inflateInto(LayoutInflater.from(context), this)
    }

    var onShareButtonClicked: (() -> Unit)? = null

    /**
     * For example, three options show the list and moreOptions. One option, or none, shows only
     * inviteGuests.
     */
    var options: List<MediaOption> = emptyList()
        set(value) {
            // More than one option shows the list; otherwise only the invite button
            val shouldShowList = value.size > 1
            with(viewBinding) {
                with(recyclerView) {
                    visibleOrGone(shouldShowList)

                    if (shouldShowList) {
                        // A new adapter is set only when the list is shown. With one option, the
                        // previous adapter stays on the hidden list.
                        adapter = ItemListAdapter(items = value)
                    }
                }
                moreOptions.visibleOrGone(shouldShowList)
                inviteGuests.visibleOrGone(!shouldShowList)
            }
            field = value
        }


    init {
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER
        // Reading viewBinding here inflates the layout during construction. This happens before
        // options can be assigned.
        with(viewBinding) {
            moreOptions.setSafeOnClickListener {
                onShareButtonClicked?.invoke()
            }
            inviteGuests.setSafeOnClickListener {
                onShareButtonClicked?.invoke()
            }
        }
    }
}
