/*
 * Shows guests in a RecyclerView with a single row layout, and each row reports taps and switch
 * changes back by guest. The guests list is public and mutable. The holder callbacks look up the
 * guest by position at click time. updateGuest and setGuestHidden change a stored guest in place
 * and refresh only its row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GuestItemBinding
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import album.summary.viewholder.GuestViewHolder

class GuestAdapter(
    val guests: MutableList<Guest>,
    private val idUserLogged: String,
    private val showSwitch: Boolean,
    private val onGuestClicked: (Guest) -> Unit,
    private val onSwitchClicked: (String, Boolean) -> Unit
) : RecyclerView.Adapter<GuestViewHolder>() {

    /**
     * Created once from the first parent's context, then reused.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: GuestViewHolder, position: Int) {
        // A position outside the list binds nothing.
        guests.getOrNull(position)
            ?.let {
                holder.bind(it, showSwitch, idUserLogged)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuestViewHolder {
        if (!::layoutInflater.isInitialized)
            layoutInflater = LayoutInflater.from(parent.context)
        val binding = GuestItemBinding.inflate(layoutInflater, parent, false)

        return GuestViewHolder(
            binding,
            { pos ->
                guests.getOrNull(pos)
                    ?.let(onGuestClicked)
            },
            { pos, isHidden ->
                guests.getOrNull(pos)
                    ?.let {
                        // The holder supplies the new hidden state; the guest id comes from the
                        // current list entry.
                        onSwitchClicked(it.id, isHidden)
                    }
            }
        )
    }

    override fun getItemCount() = guests.size

    fun updateGuest(guest: Guest) {
        // Guests are matched by id, and an unknown id is ignored. Only valid is copied from the
        // argument; every other field of the stored guest stays as it was.
        guests.find { it.id == guest.id }
            ?.let {
                it.valid = guest.valid
                notifyItemChanged(guests.indexOf(it))
            }
    }

    fun setGuestHidden(guestId: String, isHidden: Boolean) {
        // indexOfFirst gives -1 when no guest matches, which takeIf turns into an early return.
        val index = guests.indexOfFirst { it.id == guestId }.takeIf { it >= 0 } ?: return
        guests[index].isHidden = isHidden
         notifyItemChanged(index)
    }

}
