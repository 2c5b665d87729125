/*
 * Renders a tappable drop-down field made of a top label, a value line that falls back to a grey
 * placeholder, a bottom label, an error row and a right icon, and opens a picker chosen by
 * pickerMode when tapped. Each picker writes the chosen item's name or formatted date back through
 * the text setter, then calls the mode's own callback. The isEmpty flag and selectedItemId are
 * shared state. isEmpty decides whether the value line holds real text or the placeholder.
 * selectedItemId remembers the last picked id across picker openings. Setting pickerMode resolves
 * the initial text from the mode's items or date, and setting text always clears any error.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBinding
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownBottomSheetPicker
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownDialogPicker
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * View that represent a drop down list. It's a subclass of [LinearLayout]
 *
 */

class GPDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The [ViewBinding] for this component
     */
    val viewBinding: GpDropDownBinding = GpDropDownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Grey color for quick access
     */
    private val greyColor: Int by lazy {
        // Resolved from the context on first use; greyColor is read during construction by the
        // rightIconTint initializer, so it is resolved at that point.
        ContextCompat.getColor(context, R.color.color_grey_400)
    }

    /**
     * Text color for quick access
     */
    private val textColor: Int by lazy {
        ContextCompat.getColor(context, R.color.color_grey_600)
    }

    /**
     * Hint color for quick access
     */
    private val hintColor: Int by lazy {
        ContextCompat.getColor(context, R.color.color_grey_500)
    }

    /**
     * Callback launched when the component is clicked
     */
    var onClicked: (() -> Unit)? = null

    /**
     * True if the value is empty. Defaults to [true]
     */
    private var isEmpty: Boolean = true

    /**
     * The top label for the component
     */
    var topLabel: String? = null
        set(value) {
            field = value
            viewBinding.topLabel.text = value
        }

    /**
     * The bottom label for the component. If null or empty, the [bottomLabel] will be hidden. If [error] is present,
     * the [bottomLabel] won't be shown
     */
    var bottomLabel: String? = null
        set(value) {
            field = value
            with(viewBinding.bottomLabel) {
                text = value
                visibleOrGone(!value.isNullOrEmpty())
            }
        }

    /**
     * The placeHolder for the component. If a value is set, as currently, it hasn't any other text the placeHolder will be shown
     */
    var placeHolder: String? = null
        set(value) {
            field = value
            // The placeholder is only written when no real value is shown, because the getter
            // returns "" whenever isEmpty is true. A value such as "Madrid" stays on screen.
            if (text.isNullOrEmpty()) {
                with(viewBinding.value) {
                    setTextColor(hintColor)
                    text = placeHolder
                }
            }
        }

    /**
     * Value that store the hide/show value for the [topLabel]
     */
    private var hideTopLabel: Boolean = false
        set(value) {
            field = value
            viewBinding.topLabel.visibleOrGone(!value)
        }

    /**
     * String to set or read the value of the component
     */
    var text: String?
        get() {
            // Returns "" instead of the view's text while empty, because in that state the view
            // holds the placeholder, which must not be read back as a value.
            return if (isEmpty) {
                ""
            } else viewBinding.value.text.toString().trim()
        }
        set(value) {
            // Only null or "" count as empty. For example, "  Madrid " is shown as "Madrid" in the
            // text color, and "   " is not empty and is shown as a blank line.
            isEmpty = value.isNullOrEmpty()
            with(viewBinding.value) {
                text = if (isEmpty) {
                    setTextColor(hintColor)
                    placeHolder
                } else {
                    setTextColor(textColor)
                    value?.trim()
                }
            }

            // The top label appears only once a value exists, since the placeholder already sits
            // in the box. hideTopLabel overrides this, so it must be set before text, as init
            // does.
            with(viewBinding.topLabel) {
                if (hideTopLabel) {
                    gone()
                } else {
                    visibleOrGone(!isEmpty)
                }
                text = topLabel ?: placeHolder
            }


            // Any new value, including an empty one, removes a previous error.
            error = null
        }

    /**
     * Error shown under the component. Send null to remove it
     */
    var error: String? = null
        set(value) {
            field = value
            viewBinding.error.text = value

            val errorIsEmpty = value.isNullOrEmpty()

            // While an error is shown, the bottom label is hidden. Clearing the error brings the
            // bottom label back only if it still has text.
            viewBinding.errorContainer.visibleOrGone(isVisible = !errorIsEmpty)

            viewBinding.bottomLabel.visibleOrGone(errorIsEmpty && viewBinding.bottomLabel.text.isNotEmpty())

            // Swaps the box border between the normal and the error shape on every assignment.
            viewBinding.box.background = ContextCompat.getDrawable(
                context,
                if (errorIsEmpty) R.drawable.prism_shape_rounded_border else R.drawable.prism_shape_rounded_border_error
            )

        }

    /**
     * The drawable at the edge of the view
     */
    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            with(viewBinding.rightIcon) {
                // A null drawable is ignored, so the current icon stays. The getter reads the
                // drawable back from the ImageView.
                if (value != null) {
                    setImageDrawable(value)
                }
            }
        }

    /**
     * The tint for the rightIcon. Default is [R.color.color_grey_400]
     */
    var rightIconTint: Int? = greyColor
        get() = field
        set(value) {
            field = value

            // A null tint is stored, but the icon keeps whatever tint it already had.
            if (value != null) {
                viewBinding.rightIcon.setTintColor(value)
            }
        }

    /**
     * Whether the items shown in the pickers are center aligned
     */
    var itemTextAlignCenter: Boolean = false

    /**
     * The picker opened when the component is clicked
     */
    var pickerMode: GPDropDownMode? = null
        set(value) {
            field = value

            when (field) {
                is GPDropDownMode.Date -> {
                    // Only a positive selectedDate is formatted, as epoch milliseconds in the
                    // mode's DateFormat style and the default locale. A null or non-positive date
                    // leaves text unchanged, but the calendar icon is always set.
                    with(value as GPDropDownMode.Date) {
                        (selectedDate?.takeIf { it > 0 })?.let {
                            text = DateFormat.getDateInstance(
                                format, Locale.getDefault()
                            ).format(it)
                        }
                    }
                    rightIcon = ContextCompat.getDrawable(context, R.drawable.prism_ic_calendar)
                }

                is GPDropDownMode.Dialog -> {
                    // Shows the name of the item whose id matches the mode's selectedItemId. The
                    // view's own selectedItemId is not touched here.
                    prepareText(
                        selectedItemId = (field as? GPDropDownMode.Dialog)?.selectedItemId,
                        items = (field as? GPDropDownMode.Dialog)?.items ?: listOf()
                    )
                }

                is GPDropDownMode.FullScreen -> {
                    prepareText(
                        selectedItemId = (field as? GPDropDownMode.FullScreen)?.selectedItemId,
                        items = (field as? GPDropDownMode.FullScreen)?.items ?: listOf()
                    )
                }

                is GPDropDownMode.BottomSheet -> {
                    prepareText(
                        selectedItemId = (field as? GPDropDownMode.BottomSheet)?.selectedItemId,
                        items = (field as? GPDropDownMode.BottomSheet)?.items ?: listOf()
                    )
                }

                // Custom mode, or no mode, leaves the text as it is.
                else -> Unit
            }
        }

    /**
     * Id of the item last picked through a dialog, full-screen dialog or bottom sheet. When set,
     * it takes precedence over the mode's selectedItemId on reopening, and only resetState clears
     * it.
     */
    private var selectedItemId: String? = null

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GPDropDown, defStyleAttr, 0).apply {
                // hideTopLabel is read before text so that the text setter already sees it when
                // deciding the top label's visibility.
                hideTopLabel = getBoolean(R.styleable.GPDropDown_hideTopLabel, false)
                text = getString(R.styleable.GPDropDown_android_text)
                // Routed through the overridden setEnabled, so it enables the box and shows or
                // hides the icon.
                isEnabled = getBoolean(R.styleable.GPDropDown_android_enabled, true)
                topLabel = getString(R.styleable.GPDropDown_topLabel)
                placeHolder = getString(R.styleable.GPDropDown_placeHolder)
                rightIcon = getDrawable(R.styleable.GPDropDown_rightIcon)
                rightIconTint = getInt(R.styleable.GPDropDown_rightIconTint, greyColor)
                bottomLabel = getString(R.styleable.GPDropDown_bottomLabel)
                itemTextAlignCenter = getBoolean(R.styleable.GPDropDown_itemTextAlignCenter, false)

                // The TypedArray must be recycled once all attributes are read.
                recycle()
            }
        }

        // Wired whether or not XML attributes were given, so views built in code are clickable
        // too.
        prepareOnClick(viewBinding)
    }

    override fun getAccessibilityClassName(): CharSequence {
        // Reported as a Spinner so accessibility services announce the component as a drop-down.
        return Spinner::class.java.name
    }

    override fun setEnabled(enabled: Boolean) {
        with(viewBinding) {
            // The enabled state is stored on the box and read back from it by isEnabled. The icon
            // becomes invisible rather than gone, so the layout keeps its width.
            box.isEnabled = enabled
            rightIcon.visibleOrInvisible(enabled)
        }
    }

    override fun isEnabled(): Boolean {
        return viewBinding.box.isEnabled
    }

    private fun prepareOnClick(viewBinding: GpDropDownBinding) =
        with(viewBinding) {
            // At init time this view has no parent yet, so the root of the box's hierarchy is this
            // component, and a tap anywhere on it triggers the listener.
            val clickableView = box.rootView
            clickableView.setSafeOnClickListener {
                if (isEnabled) {
                    // Fires before any picker opens, and also when pickerMode is null, but only
                    // while enabled.
                    onClicked?.invoke()

                    when (pickerMode) {
                        is GPDropDownMode.BottomSheet -> {
                            (pickerMode as? GPDropDownMode.BottomSheet)?.let { openBottomSheet(it) }
                        }

                        is GPDropDownMode.Dialog -> {
                            (pickerMode as? GPDropDownMode.Dialog)?.let { openDialog(it) }
                        }

                        is GPDropDownMode.Date -> {
                            (pickerMode as? GPDropDownMode.Date)?.let { openDatePicker(it) }
                        }

                        is GPDropDownMode.FullScreen -> {
                            (pickerMode as? GPDropDownMode.FullScreen)?.let { openFullScreenDialog(it) }
                        }

                        is GPDropDownMode.Custom -> {
                            (pickerMode as? GPDropDownMode.Custom)?.onClick?.invoke()
                        }

                        null -> {
                            // nothing
                        }
                    }

                }
            }
        }

    private fun prepareText(selectedItemId: String?, items: List<DropDownItem>) {
        // Does nothing when there is no selected id or no item with that id. For example, id "2"
        // in [("1","A"),("2","B")] sets text to "B".
        selectedItemId ?: return
        items.find { it.id == selectedItemId }?.let {
            text = it.name
        }
    }

    private fun openDatePicker(pickerMode: GPDropDownMode.Date) {
        val calendar = Calendar.getInstance()
        // The dialog starts on the mode's selected date, or on today when none is set.
        pickerMode.selectedDate?.let { calendar.time = Date(it.toLong()) }

        DatePickerDialog(
            context,
            R.style.GPDatePickerStyle,
            { _, year, month, day ->
                val selectedDate = Calendar.getInstance().apply {
                    set(year, month, day)
                }.timeInMillis

                text = DateFormat.getDateInstance(pickerMode.format, Locale.getDefault()).format(
                    selectedDate
                )
                // Storing the date back into the mode makes the next opening start on it, and the
                // new date is passed to the callback last.
                pickerMode.selectedDate = selectedDate
                pickerMode.onDateSelected?.invoke(selectedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE)
        ).show()
    }

    private fun openDialog(pickerMode: GPDropDownMode.Dialog) {
        // Without a FragmentManager or with no items, the tap silently opens nothing.
        val fragmentManager = context?.let { getFragmentManager(it) } ?: return
        val items = pickerMode.items.takeIf { it.isNotEmpty() } ?: return

        GPDropDownDialogPicker.createInstance(
            selectedItemId = selectedItemId ?: pickerMode.selectedItemId,
            items = items,
            itemTextAlignCenter = itemTextAlignCenter
        ).apply {
            // The view updates its own id and text before the mode's callback runs, so the
            // callback can already read text.
            onItemSelected = {
                this@GPDropDown.selectedItemId = it.id
                text = it.name
                pickerMode.onItemSelected.invoke(it)
            }
        }.run {
            show(fragmentManager, "GPDropDownDialogPicker")
        }
    }

    private fun openFullScreenDialog(pickerMode: GPDropDownMode.FullScreen) {
        val fragmentManager = context?.let { getFragmentManager(it) } ?: return
        val items = pickerMode.items.takeIf { it.isNotEmpty() } ?: return

        // Uses the same dialog picker with a title and isFullScreen set, and the same fallbacks
        // and selection handling as openDialog.
        GPDropDownDialogPicker.createInstance(
            title = pickerMode.title,
            selectedItemId = selectedItemId ?: pickerMode.selectedItemId,
            items = items,
            isFullScreen = true,
            itemTextAlignCenter = itemTextAlignCenter
        ).apply {
            onItemSelected = {
                this@GPDropDown.selectedItemId = it.id
                text = it.name
                pickerMode.onItemSelected.invoke(it)
            }
        }.run {
            show(fragmentManager, "GPDropDownDialogPicker")
        }
    }

    private fun openBottomSheet(pickerMode: GPDropDownMode.BottomSheet) {
        val fragmentManager = context?.let { getFragmentManager(it) } ?: return
        val items = pickerMode.items.takeIf { it.isNotEmpty() } ?: return

        // Mirrors openDialog but shows the bottom-sheet picker, with a title and its own fragment
        // tag.
        GPDropDownBottomSheetPicker.createInstance(
            title = pickerMode.title,
            selectedItemId = selectedItemId ?: pickerMode.selectedItemId,
            items = items,
            itemTextAlignCenter = itemTextAlignCenter
        ).apply {
            onItemSelected = {
                this@GPDropDown.selectedItemId = it.id
                text = it.name
                pickerMode.onItemSelected.invoke(it)
            }
        }.run {
            show(fragmentManager, "GPDropDownBottomSheetPicker")
        }
    }

    private fun getFragmentManager(context: Context): FragmentManager? {
        // Accepts the activity itself or an android.view.ContextThemeWrapper whose direct base
        // context is a FragmentActivity. Any other context yields null, and no picker is shown.
        val activity = when (context) {
            is FragmentActivity -> context
            is ContextThemeWrapper -> context.baseContext as? FragmentActivity ?: return null
            else -> return null
        }
        return activity.supportFragmentManager
    }

    /**
     * Play a message for Accessibility people with the following message: "[topLabel] [errorSuffix]. [error]"
     *
     * @param [errorSuffix] Label announced after the top label. i.e: error.
     */
    fun playAccessibilityError(errorSuffix: String) {
        // For example, topLabel "Country", errorSuffix "error" and error "Required" are spoken as
        // "Country error. Required".
        viewBinding.value.playAccessibilitySpeaker("${topLabel ?: ""} $errorSuffix. $error")
    }

    /**
     * Reset DropDown state and text.
     *
     */
    fun resetState() {
        // Clearing the id first makes the next picker fall back to the mode's selectedItemId. The
        // empty text then restores the placeholder and hides the top label.
        selectedItemId = null
        text = ""
        error = null
    }
}
