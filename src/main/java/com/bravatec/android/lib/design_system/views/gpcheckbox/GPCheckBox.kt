/*
 * A ConstraintLayout that inflates one inner checkbox and draws its box as a left compound
 * drawable, chosen from State, theme and shape. The checked value and enabled flag live on the
 * inner checkbox, while state, failure, hover, theme and type are kept here. Every checked change
 * runs restore(), which redraws CHECKED or UNCHECKED and re-enables the checkbox, then calls
 * onChecked. The boxEnabled, isFailure and isHover setters each call restore() first and may then
 * switch to DISABLED, ERROR or HOVER, so the last such call decides the look.
 */
package com.bravatec.android.lib.design_system.views.gpcheckbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.ComponentTheme
import com.bravatec.android.lib.design_system.databinding.GpCheckboxBinding

class GPCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * states
     */
    enum class State {
        UNCHECKED, HOVER, CHECKED, DISABLED, ERROR;

        /**
         * Theme matters only for CHECKED; every other state picks by shape alone. For example,
         * CHECKED with SECONDARY and RADIO gives the secondary radio drawable, while CHECKED with
         * PRIMARY and SQUARE falls through to the plain checkbox drawable.
         */
        @DrawableRes
        fun buttonDrawableRes(
            theme: ComponentTheme = ComponentTheme.PRIMARY,
            type: GPCheckboxType = GPCheckboxType.SQUARE
        ): Int {
            return when (this) {
                UNCHECKED -> {
                    if (type == GPCheckboxType.RADIO) {
                        R.drawable.prism_ic_radio_button_empty
                    } else {
                        R.drawable.prism_ic_checkbox_empty
                    }
                }
                HOVER -> {
                    if (type == GPCheckboxType.RADIO) {
                        R.drawable.prism_ic_radio_button_hover
                    } else {
                        R.drawable.prism_ic_checkbox_hover
                    }
                }
                CHECKED -> {
                    when {
                        // This combined test must come before the SECONDARY-only branch, or
                        // secondary radios would get the square drawable.
                        theme == ComponentTheme.SECONDARY && type == GPCheckboxType.RADIO -> {
                            R.drawable.prism_ic_radio_button_checked_secondary
                        }
                        theme == ComponentTheme.SECONDARY -> {
                            R.drawable.prism_ic_checkbox_checked_secondary
                        }
                        type == GPCheckboxType.RADIO -> {
                            R.drawable.prism_ic_radio_button_checked
                        }
                        else -> {
                            R.drawable.prism_ic_checkbox_checked
                        }
                    }
                }
                DISABLED -> {
                    if (type == GPCheckboxType.RADIO) {
                        R.drawable.prism_ic_radio_button_disabled
                    } else {
                        R.drawable.prism_ic_checkbox_disabled
                    }
                }
                ERROR -> {
                    if (type == GPCheckboxType.RADIO) {
                        R.drawable.prism_ic_radio_button_error
                    } else {
                        R.drawable.prism_ic_checkbox_error
                    }
                }
            }
        }
    }

    /**
     * components
     */
    private var state: State = State.UNCHECKED
    /**
     * The isFailure and isHover getters read these flags, not the drawn state, so a later checked
     * change redraws the box but leaves them set.
     */
    private var failure: Boolean = false
    private var hover: Boolean = false
    private var componentTheme: ComponentTheme = ComponentTheme.PRIMARY
    private var type: com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckboxType =
        com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckboxType.SQUARE
    /**
     * The setter copies the text to the inner checkbox's contentDescription.
     */
    var accessibilityDescription: String = ""
        set(value) {
            viewBinding.checkbox.contentDescription = value
            field = value
        }
    /**
     * The first access inflates the layout and attaches it to this view; that first access is the
     * listener setup in init.
     */
    private val viewBinding: GpCheckboxBinding by lazy {
        GpCheckboxBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Accessibility services treat this layout as a CheckBox.
     */
    override fun getAccessibilityClassName(): CharSequence = CheckBox::class.java.name

    init {
        // This fires only when the checked value changes. Because restore() sets CHECKED or
        // UNCHECKED, toggling clears any error, hover or disabled look before onChecked runs.
        viewBinding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            restore()
            this.onChecked?.invoke(isChecked)
        }
        attrs?.let { attrsSet ->
            val styledAttrs = context.obtainStyledAttributes(
                attrsSet,
                R.styleable.GPCheckBox,
                defStyleAttr,
                0
            )

            // When the attribute is missing, -1 is passed, and a null result falls back to
            // PRIMARY.
            val styleAttr =
                ComponentTheme.valueOf(styledAttrs.getInt(R.styleable.GPCheckBox_componentTheme, -1))
            this.componentTheme = styleAttr ?: ComponentTheme.PRIMARY

            // -1 matches no GPCheckboxType value, so a missing attribute yields null and then
            // SQUARE.
            val typeAttr = com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckboxType.valueOf(
                styledAttrs.getInt(
                    R.styleable.GPCheckBox_type,
                    -1
                )
            )
            this.type = typeAttr ?: com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckboxType.SQUARE

            // The listener runs only if this changes the value, and onChecked is still null here,
            // so no callback fires.
            this.checked = styledAttrs.getBoolean(R.styleable.GPCheckBox_android_checked, false)

            this.state = if (this.checked) {
                State.CHECKED
            } else {
                this.state
            }
            // This draws the box even when the listener did not run because checked was unchanged.
            setState()
            // Only attributes present in XML are applied. Each setter starts with restore(), so a
            // later one replaces the state and enabled flag left by an earlier one.
            if (styledAttrs.hasValue(R.styleable.GPCheckBox_android_enabled)) {
                this.boxEnabled = styledAttrs.getBoolean(R.styleable.GPCheckBox_android_enabled, true)
            }
            if (styledAttrs.hasValue(R.styleable.GPCheckBox_isError)) {
                this.isFailure = styledAttrs.getBoolean(R.styleable.GPCheckBox_isError, false)
            }
            if (styledAttrs.hasValue(R.styleable.GPCheckBox_isHover)) {
                this.isHover = styledAttrs.getBoolean(R.styleable.GPCheckBox_isHover, false)
            }
            this.accessibilityDescription =
                styledAttrs.getString(R.styleable.GPCheckBox_android_contentDescription).orEmpty()

            styledAttrs.recycle()
        }
    }

    /**
     * internal methods
     */
    private fun disable() {
        viewBinding.checkbox.isEnabled = false
    }

    /**
     * The base state comes from the inner checkbox alone, so DISABLED, ERROR and HOVER never
     * survive this, and the checkbox is always re-enabled.
     */
    private fun restore() {
        this.state = if (this.checked) {
            State.CHECKED
        } else {
            State.UNCHECKED
        }
        setState()
        viewBinding.checkbox.isEnabled = true
    }

    /**
     * Intrinsic size is used for the drawable, and the top, right and bottom slots are cleared.
     */
    private fun setState() {
        viewBinding.checkbox.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                        context,
                        this.state.buttonDrawableRes(componentTheme, type)
                ),
            null,
            null,
            null
        )
    }

    /**
     * public variables and methods
     */
    var boxEnabled: Boolean
        get() {
            // This also returns false while isFailure or isHover has disabled the checkbox.
            return viewBinding.checkbox.isEnabled
        }
        set(value) {
            // True only restores; false draws DISABLED and disables the checkbox.
            restore()
            if (!value) {
                this.state = State.DISABLED
                setState()
                disable()
            }
        }
    var checked: Boolean
        get() {
            return viewBinding.checkbox.isChecked
        }
        set(value) {
            viewBinding.checkbox.isChecked = value
        }
    /**
     * Only the inner checkbox changes; state and drawable stay as they are.
     */
    override fun setEnabled(enabled: Boolean) {
        viewBinding.checkbox.isEnabled = enabled
    }
    var onChecked: ((Boolean) -> Unit)? = null
    /**
     * ERROR disables the checkbox until the next restore().
     */
    var isFailure: Boolean
        get() = failure
        set(value) {
            restore()
            if (value) {
                this.state = State.ERROR
                setState()
                disable()
            }
            failure = value
        }

    /**
     * HOVER works like ERROR, with the checkbox disabled while it shows.
     */
    var isHover: Boolean
        get() = hover
        set(value) {
            restore()
            if (value) {
                this.state = State.HOVER
                setState()
                disable()
            }
            hover = value
        }
}
