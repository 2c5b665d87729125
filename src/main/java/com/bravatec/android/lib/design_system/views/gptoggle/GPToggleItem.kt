/*
 * One selectable cell of GPToggle that shows a title and keeps its id and name in a GPToggleEntity
 * built from XML attributes or constructor arguments. Its setSelected override switches the
 * background and clickability, and GPToggle relies on this to block re-selecting the current item.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleItemBinding
import com.bravatec.android.lib.design_system.views.gptoggle.model.GPToggleEntity

class GPToggleItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    id: String = "", text: String = "",
) : LinearLayout(context, attrs, defStyleAttr) {

    val viewBinding: GpToggleItemBinding = GpToggleItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Assigning an entity updates the title from its name, and init always replaces the default
     * entity.
     */
    var toggleEntity: GPToggleEntity = GPToggleEntity()
        set(value) {
            field = value
            viewBinding.title.text = value.name
        }

    init {
        // XML attributes take precedence over the constructor's id and text, and a missing
        // attribute becomes an empty string.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GPToggleItem, defStyleAttr, 0)
            val id = ta.getString(R.styleable.GPToggleItem_id).orEmpty()
            val name = ta.getString(R.styleable.GPToggleItem_android_text).orEmpty()
            toggleEntity = GPToggleEntity(id, name)
            ta.recycle()
        } else {
            toggleEntity = GPToggleEntity(id, text)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // A selected item ignores clicks until it is deselected.
        isClickable = !selected
        viewBinding.root.setBackgroundColor(
            if (selected) {
                ContextCompat.getColor(context, R.color.color_primary_200)
            } else {
                Color.WHITE
            }
        )
    }
}
