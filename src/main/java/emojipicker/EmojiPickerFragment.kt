/*
 * Shows a bottom-sheet dialog with a four-column grid of emoji thumbnails decoded from the app's
 * assets, and reports the tapped emoji through a shared OnClickItemViewModel before closing.
 * newInstance packs the emoji names, a view-model key and two inset values into the arguments
 * bundle, and lazy properties read them back on first use. The thumbnails are decoded when
 * setupViews first reads emojis and are recycled in onDestroy. Selection reaches the caller
 * because the view model lives in the parent fragment's or activity's store rather than in this
 * fragment's.
 */
package emojipicker

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.NewInstanceFactory.Companion.VIEW_MODEL_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import app.camera.binding.ImageListBinding
import app.editor.ImageItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.resources.secondary.R
import com.bravatec.android.lib.android.classes.OnClickItemViewModel
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import emoji.EmojiAdapter
import java.io.IOException
import kotlin.reflect.KClass

class EmojiPickerFragment : BottomSheetDialogFragment() {

    private var binding: ImageListBinding? = null

    private val safeInsetLeft: Int by lazy {
        // Yields -1 only when the fragment has no arguments bundle; a missing or null inset reads
        // as 0, which passes the -1 checks and adds no padding.
        arguments?.getInt(ARGUMENT_SAFE_INSET_LEFT, 0) ?: -1
    }

    private val safeInsetTop: Int by lazy {
        arguments?.getInt(ARGUMENT_SAFE_INSET_TOP, 0) ?: -1
    }

    private val emojis: List<ImageItem> by lazy {
        // An absent or non-list argument gives an empty list, and so an empty grid.
        val aux = (arguments?.getSerializable(ARGUMENT_EMOJIS) as? List<String>)?: listOf()

        // Each name becomes an asset path, e.g. "smile.png" becomes "emoji/thumbnail/smile.png";
        // needs an attached context because of requireContext.
        aux.map { ImageItem(it, loadBitmap(requireContext(),"emoji/thumbnail/${it}" )) }
    }

    private val density: Float by lazy {
        resources.displayMetrics.density
    }

    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) {
        // Prefers the parent fragment so that a host fragment, not the whole activity, owns the
        // shared selection.
        parentFragment ?: requireActivity()
    }

    @Suppress("UNCHECKED_CAST")
    private val viewModel: OnClickItemViewModel<String> by createViewModelLazy(
        OnClickItemViewModel::class as KClass<OnClickItemViewModel<String>>,
        { owner.viewModelStore },
        {
            // Carries the caller's key, or "" when it was not supplied.
            MutableCreationExtras().apply {
                set(
                    VIEW_MODEL_KEY,
                    arguments?.getString(ARGUMENT_VIEW_MODEL_KEY) ?: ""
                )
            }
        },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ImageListBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroy() {
        // Frees the thumbnail pixel memory before the fragment is torn down.
        emojis.forEach { it.bitmap?.recycle() }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, and then the background is
        // left as it is.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.edit_image_background)
        binding?.setupViews()
    }

    /**
     * Returns null when the asset cannot be opened; the default size of 0 skips scaling, so emojis
     * get full-size bitmaps.
     */
    fun loadBitmap(context: Context, url: String, size:Int=0 ): Bitmap? {
        // Obtén el AssetManager
        val assetManager: AssetManager = context.assets

        return try {
            // Abre el archivo del asset
            val inputStream = assetManager.open(url)

            // Decodifica el archivo como un Bitmap
            var bitMap = inputStream.use { BitmapFactory.decodeStream(it) }

            // Escala el Bitmap
            if(size != 0) {
                bitMap = Bitmap.createScaledBitmap(
                    bitMap,
                    size,
                    size,
                    true
                )
            }
            bitMap
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
    private fun ImageListBinding.setupViews() {
        val adapter =EmojiAdapter(emojis){
            // Publishes the choice before dismissing so the observer gets it even as this sheet
            // closes.
            viewModel.selectItem(it)
            dismiss()
        }
        recyclerView.let {
            it.layoutManager = GridLayoutManager(activity, 4)
            it.adapter = adapter
            it.setHasFixedSize(true)
            // Sizes the view cache to the whole list, so scrolled-off cells are kept rather than
            // rebound.
            it.setItemViewCacheSize(emojis.size)

            if (safeInsetTop != -1) {
                // The inset is divided by density before being added: an inset of 96 at density
                // 3.0 adds 32 to the top padding.
                it.setPadding(it.paddingLeft, it.paddingTop + (safeInsetTop / density).toInt(), it.paddingRight, it.paddingBottom)
            }
        }

        headerLayout.let {
            it.setSafeOnClickListener { dismiss() }
            if (safeInsetTop != -1 && safeInsetLeft != -1) {
                // Unlike the list, the header also shifts by the left inset, and only when both
                // insets were read.
                it.setPadding(
                    (it.paddingLeft + (safeInsetLeft / density)).toInt(),
                    (it.paddingTop + (safeInsetTop / density)).toInt(),
                    it.paddingRight,
                    it.paddingBottom
                )
            }
        }
    }

    companion object {
        private const val ARGUMENT_SAFE_INSET_LEFT = "safe_inset_left"
        private const val ARGUMENT_SAFE_INSET_TOP = "safe_inset_top_key"
        private const val ARGUMENT_VIEW_MODEL_KEY = "viewModelKey"
        private const val ARGUMENT_EMOJIS = "emojis"

        fun newInstance(
            emojis: List<String>,
            viewModelKey: String,
            safeInsetLeft: Int?,
            safeInsetTop: Int?
        ): EmojiPickerFragment {
            return EmojiPickerFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_EMOJIS to emojis,
                    ARGUMENT_SAFE_INSET_LEFT to safeInsetLeft,
                    ARGUMENT_SAFE_INSET_TOP to safeInsetTop,
                    ARGUMENT_VIEW_MODEL_KEY to viewModelKey
                )
            }
        }
    }
}
