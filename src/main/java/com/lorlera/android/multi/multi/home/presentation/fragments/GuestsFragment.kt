/*
 * Lists the album's guests from the view model's states. onViewCreated adds the sort menu,
 * observes the state and a shared visibility flow, then requests the guests. onContent turns each
 * content into adapter changes, and the adapter's callbacks send locks, unlocks and unhides back
 * to the view model. The binding and the adapter exist only between onCreateView and
 * onDestroyView.
 */
package com.lorlera.android.multi.multi.home.presentation.fragments

import adapters.GuestAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListLayoutBinding
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import guests.viewmodel.GuestsViewModel
import guests.viewmodel.GuestsViewModelImpl
import guestsstate.GuestViewStates
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The guests tab of the home screen: the album's guests with their upload, like and comment
 * counts. The album's owner gets a switch per guest that locks or unlocks them. A tap on a hidden
 * guest shows them again; a tap on any other guest opens their profile.
 */
class GuestsFragment : Fragment() {

    private val viewModel: GuestsViewModel by viewModel<GuestsViewModelImpl>()
    private val profileActivity: Class<out Activity> by inject(named("profileActivity"))
    /**
     * Provided by Koin; each GuestVisibility it emits hides or shows the row with that guest id.
     */
    private val guestsVisibilityFlow: SharedFlow<GuestVisibility> by inject(named("guestsVisibilityFlow"))
    private var binding: ListLayoutBinding? = null
    /**
     * Null until the first GuestsLoaded; the error path reads null as meaning no list has been
     * shown yet.
     */
    private var adapter: GuestAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ListLayoutBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // In the menu built below, zip pairs the strings with the SortType values by position and
        // stops at the shorter list. Each entry's id and order are its value's ordinal, so the
        // second string gets SortType.values()[1] and id 1. Before a list has loaded, a click does
        // nothing but is still consumed.
        binding.toolbar.title = getString(app.R.string.guests_title)
        // One toolbar entry per order; each sorts the shown list in place (GuestsSorted redraws it).
        listOf(app.R.string.guests_sort_name, app.R.string.guests_sort_uploads, app.R.string.guests_sort_likes, app.R.string.guests_sort_comments)
            .zip(GuestsViewModel.SortType.values()).forEach { (word, type) ->
                binding.toolbar.menu.add(Menu.NONE, type.ordinal, type.ordinal, word)
                    .setOnMenuItemClickListener { adapter?.let { viewModel.sort(it.guests, type) }; true }
            }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Tied to the view's lifecycle, so the captured binding never outlives its view. The
        // progress bar shows only while the state is Loading.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            binding.progress.visibleOrGone(state is ViewState.Loading)
            when (state) {
                is ViewState.Content -> onContent(binding, state.value)
                is ViewState.Error -> {
                    binding.emptyText.text = getString(app.R.string.guests_load_failed)
                    // An error that arrives after a list has loaded keeps the list and leaves the
                    // failure text hidden.
                    binding.emptyText.visibleOrGone(adapter == null)
                }
                else -> Unit
            }
        }
        // Collection stops with the view. Emissions that arrive before a list has loaded find no
        // adapter and are lost.
        viewLifecycleOwner.lifecycleScope.launch {
            guestsVisibilityFlow.collect { adapter?.setGuestHidden(it.guestId, it.isHidden) }
        }
        // Runs on each view creation, so coming back from the back stack loads the guests again.
        viewModel.getGuests()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        adapter = null
    }

    private fun onContent(binding: ListLayoutBinding, content: Any?) {
        when (content) {
            is GuestViewStates.GuestsLoaded -> {
                // Each load gets a fresh adapter on a copy of the guest list, so the adapter's
                // in-place changes never touch the state's list.
                adapter = GuestAdapter(content.guests.toMutableList(), content.userId, content.isOwner, ::onGuestClicked) { guestId, isOn ->
                    // The switch shows an unlocked guest as on, so a touch on it locks the guest.
                    if (isOn) viewModel.lockGuest(guestId) else viewModel.unlockGuest(guestId)
                }
                binding.recyclerView.adapter = adapter
                // Showing a non-empty list also hides any failure text left by an earlier error.
                binding.emptyText.visibleOrGone(content.guests.isEmpty())
            }
            is GuestViewStates.GuestLocked -> content.guest?.let { adapter?.updateGuest(it) }
            is GuestViewStates.GuestUnlocked -> adapter?.updateGuest(content.guest)
            is GuestViewStates.GuestsSorted -> adapter?.notifyDataSetChanged()
        }
    }

    private fun onGuestClicked(guest: Guest) {
        if (guest.isHidden) {
            viewModel.unhideGuest(guest.id)
            return
        }
        // The small avatar URL fills both image slots, and the remaining flags are false.
        val user = User(guest.id.toInt(), guest.name, guest.valid.toInt(), guest.smallAvatarUrl, false, guest.smallAvatarUrl, false, false, false, false)
        startActivity(profileActivity, bundle = Bundle().apply { putParcelable("BUNDLE_USER", user) })
    }
}
