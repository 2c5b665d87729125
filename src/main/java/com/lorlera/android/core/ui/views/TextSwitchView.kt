/*
 * A row with a title and a switch whose checked state changes only through code, never through the
 * user's touch. In init, XML attributes set the title and the starting state. On release, the
 * touch listener reports the state to onTouch, and the switch moves only when isChecked or
 * setStateWithoutAnimation is called.
 */
package com.lorlera.android.core.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import resources.R
import databinding.ViewTextSwitchBinding
import com.bravatec.android.lib.android.extensions.resizeText

@SuppressLint("ClickableViewAccessibility")
class TextSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewTextSwitchBinding =
        ViewTextSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The getter never returns null, because it converts the text to a string; setting null leaves
     * the title empty.
     */
    var title: String?
        get() = binding.textSettings.text.toString()
        set(value) = binding.textSettings.setText(value)

    var isChecked: Boolean = false
        set(value) {
            binding.switchButton.isChecked = value
            field = value
        }

    var onTouch: ((isChecked: Boolean) -> Unit)? = null

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.TextSwitchView, defStyleAttr, 0).apply {
                title = getString(R.styleable.TextSwitchView_textSwitchTitle)
                isChecked = getBoolean(R.styleable.TextSwitchView_textSwitchChecked, false)
                recycle()
            }
        }
        // All touches are consumed; the switch itself never toggles, the owner is told on release
        binding.switchButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Passes the current state, not the toggled one: with the switch showing on,
                // onTouch receives true.
                onTouch?.invoke(isChecked)
            }
            return@setOnTouchListener true
        }
    }

    fun setTitleSize(size: Float) = binding.textSettings.resizeText(size)

    fun setStateWithoutAnimation(checked: Boolean) {
        isChecked = checked
        // isChecked has already moved the switch; jumping its drawables to the current state skips
        // the thumb transition.
        binding.switchButton.jumpDrawablesToCurrentState()
    }
}
