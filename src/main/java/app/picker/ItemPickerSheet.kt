/*
 * Shows a bottom sheet that lists SelectorItem entries taken from the fragment arguments and
 * reports the tapped entry through a callback. newInstance puts the title and items into the
 * argument bundle. It also wraps the caller's callback so the sheet dismisses itself before
 * passing the item on. Once the view exists, prepareUI hides an empty header, sets up the sheet
 * behaviour after layout and binds the adapter.
 */
package app.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import aj.ItemPickerSheetBinding
import media.SelectorItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bravatec.android.lib.android.extensions.BottomSheetDialogFragment
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import fj.ItemPickerAdapter
import java.io.Serializable
import app.toolbar.Themes

class ItemPickerSheet : BottomSheetDialogFragment() {

    private val title by lazy { arguments?.getString("title").orEmpty() }
    /**
     * On API 33 and later the typed getSerializable overload is used. A missing value or one that
     * is not a List gives an empty list, so the sheet shows no rows.
     */
    private val items by lazy {
        (if (isTiramisuOrGreater()) arguments?.getSerializable("items", Serializable::class.java) else @Suppress("DEPRECATION") arguments?.getSerializable("items"))
            as? List<SelectorItem> ?: emptyList()
    }

    /**
     * Set only by newInstance and held outside the bundle, so it is null after recreation or any
     * other construction, and taps then do nothing.
     */
    private var onItemClick: ((SelectorItem) -> Unit)? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why prepareUI is reached
     * through a safe call.
     */
    private var binding: ItemPickerSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Themes.themeFirst)
        // A sheet restored from saved state is dismissed instead of shown again
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemPickerSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.prepareUI()
    }

    private fun ItemPickerSheetBinding.prepareUI() {
        if (title.isEmpty()) headerTitle.gone()

        // Posted so the setup runs after root has been attached and laid out, not during view
        // creation.
        root.post {
            prepareBottomSheet(
                root,
                BottomSheetBehavior.STATE_COLLAPSED,
                -1,
                hideAbleView = { this@ItemPickerSheet.dismiss() },
                dismissView = { this@ItemPickerSheet.dismiss() }
            )
        }

        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView.adapter = ItemPickerAdapter(items) { item ->
            onItemClick?.invoke(item)
        }

        headerTitle.text = title
    }

    companion object Factory {

        fun newInstance(
            title: String? = null,
            items: List<SelectorItem>? = null,
            onClickItem: ((SelectorItem) -> Unit) = {}
        ) = ItemPickerSheet().apply {
            arguments = bundleOf(
                "title" to title,
                "items" to items
            )
            // Dismisses first, then forwards the item to the caller's lambda, which defaults to a
            // no-op.
            onItemClick = { item ->
                dismiss()
                onClickItem(item)
            }
        }
    }
}
