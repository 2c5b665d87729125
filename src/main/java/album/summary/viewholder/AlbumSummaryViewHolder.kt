/*
 * Renders one album summary card from an AlbumSummaryState. A null state falls back to empty text,
 * false flags, no guests and no image url. bind runs the setters in a fixed order because later
 * ones read values that earlier ones set: delete visibility depends on the wedding badge, and the
 * album image depends on the stored selection. Clicks on the album container report the adapter
 * position to onItemClicked.
 */
package album.summary.viewholder

import models.AlbumListItem.AlbumSummaryState
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.GuestListItemBinding
import app.colors.ColorPalette
import image.ImageFilter
import image.ImageLoader
import resources.ImageResources
import resources.PluralResources
import app.ui.joinNonEmptyNames
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone
import media.MediaItemInfo

class AlbumSummaryViewHolder(
    private val binding: GuestListItemBinding,
    private val onItemClicked: (position: Int) -> (Unit),
) : RecyclerView.ViewHolder(binding.root) {

    private var selected = false

    private var guests: List<Guest> = emptyList()

    init {
        // bindingAdapterPosition is read at click time, so it follows moves in the adapter; it is
        // RecyclerView.NO_POSITION when the holder is not currently bound.
        binding.albumContainer.setSafeOnClickListener {
            onItemClicked(bindingAdapterPosition)
        }
    }

    fun bind(state: AlbumSummaryState?) = with(binding) {
        // This call must run before setDeleteVisible, which hides the delete button whenever the
        // wedding badge is visible.
        setMyWeddingVisible(state?.isMyWedding ?: false)
        // This call must run before bindAlbumImage, which reads the selected flag that this call
        // stores.
        setSelectedState(state?.isSelected ?: false)
        setTitle(state?.title.orEmpty())
        setAlbumName(
            joinNonEmptyNames(
                state?.firstName,
                state?.secondName,
                state?.thirdName
            )
        )
        bindAlbumImage(state?.imageUrl)
        setPhotoCount(state?.photoCount.orEmpty())
        setDeleteVisible((state?.isDeleteVisible ?: false))
        setGuests(state?.guests ?: emptyList())
    }

    fun formatPhotoCount(count: String): String {
        // The count arrives as a string. "3" yields the plural text for 3, while "" or any
        // non-integer throws NumberFormatException and falls back to the text for 1.
        return try {
            val photoCount = count.toInt()
            this.itemView.context.resources.getQuantityString(
                PluralResources.photoCount,
                photoCount,
                photoCount
            )
        } catch (error: Exception) {
            error.printStackTrace()
            this.itemView.context.resources.getQuantityString(
                PluralResources.photoCount,
                1,
                1
            )
        }
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setDeleteVisible(visible: Boolean) {
        val headerView = binding.deleteAlbum
        if (binding.summaryMyWedding.visibility == View.VISIBLE)
            headerView.gone()
        else
            headerView.visibleOrGone(visible)
    }

    fun setGuests(guests: List<Guest>) {
        val guestsList = mutableListOf<MediaItemInfo>()
        // Each Guest is packed into MediaItemInfo fields: its id as folder, its avatar url as
        // parentFolder, the palette color for its id as size, and isHidden as visible.
        if (guests.isNotEmpty()) {
            guests.forEach {
                guestsList.add(
                    MediaItemInfo(
                        folder = it.id,
                        parentFolder = it.smallAvatarUrl,
                        name = it.name,
                        size = ColorPalette.getPaletteColor(it.id.toInt()),
                        visible = it.isHidden
                    )
                )
            }
        }
        binding.guestView.setLikes(guestsList)
        this@AlbumSummaryViewHolder.guests = guests
    }

    private fun bindAlbumImage(url: String?) {
        loadAlbumImage(url, selected)
    }

    fun loadAlbumImage(
        imageUrl: String?,
        isSelected: Boolean,
    ) {
        // A selected album gets the selected placeholder and no filter; an unselected one gets the
        // unselected placeholder and is drawn in grayscale.
        val placeHolder = ContextCompat.getDrawable(
            itemView.context,
            if (isSelected) {
                ImageResources.placeholderSelected
            } else {
                ImageResources.placeholderUnselected
            }
        )

        val imageFilter =
            if (isSelected)
                ImageFilter.None
            else
                ImageFilter.GrayScale

        ImageLoader.load(
            imageView = binding.summaryAlbumImage,
            url = imageUrl,
            placeholder = placeHolder,
            imageFilter = imageFilter
        )
    }

    fun setPhotoCount(count: String) {
        binding.subtitle.text = formatPhotoCount(count)
    }

    fun setAlbumName(name: String) {
        binding.statusView.text = name
    }

    fun setMyWeddingVisible(isVisible: Boolean) {
        binding.summaryMyWedding.visibleOrGone(isVisible)
    }

    fun setSelectedState(isSelected: Boolean) = with(binding) {
        summarySelected.visibleOrGone(isSelected)
        // The access button is shown exactly when the selected marker is hidden.
        summaryAccessButton.visibleOrGone(!isSelected)
        selected = isSelected
    }
}
