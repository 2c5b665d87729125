/*
 * Runs a four-page onboarding pager whose pages are DescriptionFragment texts, while separate
 * illustration views in the same layout are animated in step with the swipe. onViewCreated builds
 * the adapter and attaches a page-change listener. That listener feeds each scroll offset into
 * animateForward or animateBackward, which move the bottom curve, crossfade backgrounds and drive
 * per-page views, and once scrolling settles it calls showStep to show only the settled page's
 * illustration. showStep locks paging and unlocks it when that page's intro animation has
 * finished.
 */
package accesscode.ui

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lorlera.android.multi.onboarding.presentation.views.OnboardingViewPager
import app.databinding.OnboardingBinding
import app.settings.tabs.FragmentListPagerAdapter
import androidx.viewpager.widget.ViewPager
import me.relex.circleindicator.CircleIndicator
import app.viewids.DrawableIds
import app.viewids.StringIds

class OnboardingFragment : Fragment() {

    /**
     * Created in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentListPagerAdapter

    private var binding: OnboardingBinding? = null

    /**
     * Used while the user drags back toward a lower page: offset falls from 1 toward 0 as
     * currentPage fills the screen, so offsetInverted rises from 0 to 1. For example, dragging
     * from page 1 to page 0 a quarter of the way gives offset 0.75 and offsetInverted 0.25.
     */
    private fun animateForward(currentPage: Int, offset: Float) {
        val offsetInverted = 1 - offset
        when (currentPage) {
            0 -> binding?.run {
                viewPresentation.setProgress(offset)
                viewUploadPhotos.hidePhotos(offset)
                animateCurveHeight(0.4f, 0.3f, offsetInverted)
                animateCurveWidth(0.5f, 0.5f, offsetInverted)
                viewPresentation.getViewCurve().run {
                    addCurveEnd(PointF(0f, height * 0.4f), PointF(0f, height * 0.3f), offsetInverted)
                    // Start and end points are equal, so this end stays at half the height
                    // whatever the blend value.
                    addCurveStart(PointF(width.toFloat(), height * 0.5f), PointF(width.toFloat(), height * 0.5f), 1f)
                }
            }
            1 -> binding?.run {
                // While dragging from page 2 back toward page 1, page 2's illustration is hidden
                // at once and page 1's intro follows the raw offset.
                viewShareContent.visibility = View.GONE
                viewUploadPhotos.playIntro(offset)
                animateCurveHeight(0.5f, 0.4f, offsetInverted)
                animateCurveWidth(0.4f, 0.5f, offsetInverted)
                // The page 1 background fades in as page 1 fills the screen.
                crossfadeBackgrounds(DrawableIds.BACKGROUND_SHARE_CONTENT, DrawableIds.BACKGROUND_UPLOAD_PHOTOS, offsetInverted)
            }
            2 -> binding?.run {
                viewDownloadAlbums.visibility = View.GONE
                viewShareContent.applyProgress(offset)
                animateCurveHeight(0.5f, 0.5f, offsetInverted)
                animateCurveWidth(0f, 0.4f, offsetInverted)
                crossfadeBackgrounds(DrawableIds.BACKGROUND_DOWNLOAD_ALBUMS, DrawableIds.BACKGROUND_SHARE_CONTENT, offsetInverted)
            }
        }
    }

    /**
     * Used when the visible page is at or beyond the settled one, including the resting state with
     * offset 0. Each curve call mirrors animateForward's call for the same index, with start and
     * end swapped and offset in place of offsetInverted. Index 3 has no branch, so the last page
     * runs no animation here.
     */
    private fun animateBackward(currentPage: Int, offset: Float) {
        when (currentPage) {
            0 -> binding?.run {
                viewPresentation.fadeContent(offset)
                animateCurveHeight(0.3f, 0.4f, offset)
                animateCurveWidth(0.5f, 0.5f, offset)
                viewPresentation.getViewCurve().run {
                    addCurveEnd(PointF(0f, height * 0.3f), PointF(0f, height * 0.4f), offset)
                    addCurveStart(PointF(width.toFloat(), height * 0.5f), PointF(width.toFloat(), height * 0.5f), 1f)
                }
            }
            1 -> binding?.run {
                viewUploadPhotos.showPhotos(offset)
                animateCurveHeight(0.4f, 0.5f, offset)
                animateCurveWidth(0.5f, 0.4f, offset)
                crossfadeBackgrounds(DrawableIds.BACKGROUND_UPLOAD_PHOTOS, DrawableIds.BACKGROUND_SHARE_CONTENT, offset)
            }
            2 -> binding?.run {
                viewShareContent.fadeContent(offset)
                animateCurveHeight(0.5f, 0.5f, offset)
                animateCurveWidth(0.4f, 0.0f, offset)
                crossfadeBackgrounds(DrawableIds.BACKGROUND_SHARE_CONTENT, DrawableIds.BACKGROUND_DOWNLOAD_ALBUMS, offset)
            }
        }
    }

    // Paging stays locked until the shown page's animation has completed.
    private fun showStep(position: Int) {
        binding?.run {
            viewPresentation.visibility = if (position == 0) View.VISIBLE else View.GONE
            viewUploadPhotos.visibility = if (position == 1) View.VISIBLE else View.GONE
            viewShareContent.visibility = if (position == 2) View.VISIBLE else View.GONE
            viewDownloadAlbums.visibility = if (position == 3) View.VISIBLE else View.GONE

            // Locked first; each branch below unlocks either immediately or from the animation's
            // completion callback.
            setPagingEnabled(false)

            when (position) {
                0 -> {
                    setPagingEnabled(true)
                    // Settling on page N clears page N+1's completion flag, so that page's
                    // animation plays again when the user moves forward to it.
                    viewUploadPhotos.isAnimationCompleted = false
                }
                1 -> {
                    viewShareContent.animationCompleted = false
                    if (viewUploadPhotos.isAnimationCompleted) {
                        setPagingEnabled(true)
                    } else {
                        viewUploadPhotos.playAnimation { setPagingEnabled(true) }
                    }
                }
                2 -> {
                    viewDownloadAlbums.animationCompleted = false
                    if (viewShareContent.isAnimationCompleted()) {
                        setPagingEnabled(true)
                    } else {
                        viewShareContent.startAnimation { setPagingEnabled(true) }
                    }
                }
                // The last page has no following page, so no flag is cleared here.
                3 -> if (viewDownloadAlbums.isAnimationCompleted()) {
                    setPagingEnabled(true)
                } else {
                    viewDownloadAlbums.startAnimation { setPagingEnabled(true) }
                }
            }
        }
    }

    /**
     * Builds a new listener on each call, so every onViewCreated adds its own listener to this
     * pager.
     */
    private fun setupPager(viewPager: OnboardingViewPager, pagerAdapter: FragmentListPagerAdapter) =
        viewPager.run {
            adapter = pagerAdapter
            addOnPageChangeListener(createPageListener())
        }

    private fun setupIndicator(indicator: CircleIndicator, viewPager: ViewPager) {
        indicator.setViewPager(viewPager)
    }

    private fun setPagingEnabled(enabled: Boolean) {
        // Does nothing once the binding is cleared, so completion callbacks that run after
        // onDestroy are harmless.
        binding?.viewPager?.pagingEnabled = enabled
    }

    /**
     * Text set on the first page's view, for example site "photos" gives "BY PHOTOS"; calls made
     * without a binding are dropped.
     */
    fun showSiteCredit(site: String) {
        binding?.viewPresentation?.text = "BY ${site.uppercase()}"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingBinding.inflate(layoutInflater, container, false).also { this.binding = it }
        return binding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager makes the description pages belong to this fragment; each
        // view creation builds a new adapter and new pages.
        pagerAdapter = FragmentListPagerAdapter(childFragmentManager, createPages())
        binding?.run {
            setupPager(viewPager, pagerAdapter)
            setupIndicator(viewPagerIndicator, viewPager)
        }
    }

    /**
     * Both fractions scale the bottom curve's current height, so before layout (height 0) both
     * points are at y 0. With height 1000, 0.4 and 0.3 give y values 400 and 300.
     */
    private fun animateCurveHeight(heightStart: Float, heightEnd: Float, alpha: Float) {
        binding?.viewBottomCurve?.run {
            addCurveEnd(
                PointF(0f, height * heightStart),
                PointF(0f, height * heightEnd),
                alpha
            )
        }
    }

    /**
     * Both points lie at x equal to the view width, and the fractions scale the height: with width
     * 800, height 1000 and 0.5, the point is (800, 500).
     */
    private fun animateCurveWidth(widthStart: Float, widthEnd: Float, alpha: Float) {
        binding?.viewBottomCurve?.run {
            addCurveStart(
                PointF(width.toFloat(), height * widthStart),
                PointF(width.toFloat(), height * widthEnd),
                alpha
            )
        }
    }
    
    /**
     * Offset 0 leaves both backgrounds unchanged, so a settled pager keeps the last crossfade.
     * Otherwise the old drawable is fully opaque and the new one is at alpha offset, so 0.3 shows
     * it at 30% opacity.
     */
    private fun crossfadeBackgrounds(oldDrawable: Int, newDrawable: Int, offset: Float) {
        if (offset != 0f) {
            binding?.run {
                viewBackgroundFrom.run {
                    alpha = 1f
                    setBackgroundResource(oldDrawable)
                }
                viewBackgroundTo.run {
                    alpha = offset
                    setBackgroundResource(newDrawable)
                }
            }
        }
    }

    private fun createPageListener(): ViewPager.OnPageChangeListener =
        object : ViewPager.OnPageChangeListener {

            // Both start at page 0. pendingPosition holds the latest position passed to onPageSelected, and
            // currentPosition takes it over only when onPageScrollStateChanged receives state 0.
            private var pendingPosition: Int = 0
            private var currentPosition: Int = 0

            // position is the lower page of the visible pair. When settled on 2, dragging toward
            // page 1 gives position 1, and 2 > 1 picks animateForward; dragging toward page 3
            // gives position 2 and picks animateBackward.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                when {
                    currentPosition > position -> animateForward(position, positionOffset)
                    else -> animateBackward(position, positionOffset)
                }
            }

            // State 0 is ViewPager.SCROLL_STATE_IDLE, so the page is committed only after the
            // scroll settles; dragging and settling states are ignored.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    0 -> {
                        currentPosition = pendingPosition
                        showStep(currentPosition)
                    }
                }
            }

            // This fires before the scroll settles. Leaving currentPosition unchanged here keeps
            // onPageScrolled's direction test relative to the page the swipe started from.
            override fun onPageSelected(position: Int) {
                pendingPosition = position
            }
        }

    /**
     * Four pages, in the same order as the four illustration views that showStep handles as
     * indices 0 to 3.
     */
    private fun createPages(): List<DescriptionFragment> = listOf(
        DescriptionFragment.newInstance(getString(StringIds.TAG_IN_PHOTOS_DESCRIPTION)),
        DescriptionFragment.newInstance(getString(StringIds.SHARE_PHOTOS_DESCRIPTION)),
        DescriptionFragment.newInstance(getString(StringIds.CONTROL_ACCESS_DESCRIPTION)),
        DescriptionFragment.newInstance(getString(StringIds.DOWNLOAD_ALBUM_DESCRIPTION))
    )
}
