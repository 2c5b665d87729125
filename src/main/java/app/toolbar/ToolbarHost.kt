/*
 * Gives any screen with an app bar a default toolbar setup: title, navigation icon, click actions,
 * and an app bar height that grows with the number of title lines. The interface methods delegate
 * to extension functions in ToolbarHostDefaults. Those functions find the collapsing toolbar and
 * the toolbar inside appBarLayout by their view tags, so nothing is changed when appBarLayout is
 * null or a tag is missing. configureToolbar runs applyToolbar, which sets the title last. Setting
 * a title while expanded schedules a height update through the toolbar's title view.
 */
package app.toolbar

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toPx

interface ToolbarHost {
    val appBarLayout: AppBarLayout?
    /** Whether the app bar stays expanded; an app bar starts expanded. */
    val isExpanded: Boolean
        get() = true

    @SuppressLint("RestrictedApi")
    fun setTitleText(title: String?) = ToolbarHostDefaults.run { setToolbarTitle(title) }

    @SuppressLint("RestrictedApi")
    fun configureToolbar(
        toolbar: MaterialToolbar,
        title: String? = null,
        navigationAction: (() -> Unit)? = null,
        navigationIcon: Int? = null,
        extraAction: (() -> Unit)? = null,
        useBitmapIcon: Boolean = false
    ) = ToolbarHostDefaults.run {
        applyToolbar(toolbar, title, navigationAction, navigationIcon, extraAction, useBitmapIcon)
    }

    companion object ToolbarDimens {
        /**
         * Used as both the width and the height of the bitmap navigation icon.
         */
        val paddingPx = 16.toPx()
    }

    object ToolbarHostDefaults {
        private fun ToolbarHost.findCollapsingToolbar(): CollapsingToolbarLayout? =
            appBarLayout?.findViewWithTag("collapsingToolbar")

        private fun ToolbarHost.findToolbar(): MaterialToolbar? =
            appBarLayout?.findViewWithTag("toolbar")

        /**
         * Takes the first TextView child of the toolbar; it serves only as the view that the
         * height update is posted on.
         */
        private fun ToolbarHost.findTitleView(toolbar: MaterialToolbar): TextView? =
            toolbar.children.filterIsInstance<TextView>().firstOrNull()

        /**
         * Rasterizes the drawable at its intrinsic size, then rescales it with filtering to a
         * paddingPx square; returns null when the resource yields no drawable.
         */
        private fun ToolbarHost.createNavigationIcon(toolbar: MaterialToolbar): BitmapDrawable? =
            AppCompatResources.getDrawable(toolbar.context, Drawables.bitmapNavigationIcon)
                ?.let { drawable ->
                    BitmapDrawable(
                        toolbar.resources,
                        Bitmap.createScaledBitmap(
                            drawable.toBitmap(
                                width = drawable.intrinsicWidth,
                                height = drawable.intrinsicHeight
                            ),
                            ToolbarHost.paddingPx,
                            ToolbarHost.paddingPx,
                            true
                        )
                    )
                }

        private fun ToolbarHost.invokeNavigationAction(action: () -> Unit, view: View) =
            action()

        private fun ToolbarHost.getDefaultHeight(resources: Resources): Int =
            resources.getDimensionPixelSize(Dimens.toolbarHeight)

        private fun ToolbarHost.getLineHeight(resources: Resources): Int =
            resources.getDimensionPixelSize(Dimens.titleLineHeight)

        @SuppressLint("RestrictedApi")
        fun ToolbarHost.setToolbarTitle(title: String?) {
            // A null title changes nothing. Otherwise the title is set on both the toolbar and the
            // collapsing toolbar. The height is recomputed only while isExpanded is true and the
            // toolbar has a TextView child.
            title?.let { newTitle ->
                findToolbar()?.apply {
                    this.title = newTitle
                    findCollapsingToolbar()?.title = newTitle
                    if (isExpanded) {
                        // Deferred with post so that the line count is read on a later turn of the
                        // UI thread, after the new title has been applied, rather than from the
                        // previous title.
                        findTitleView(this)?.post {
                            updateToolbarHeight(this, newTitle)
                        }
                    }
                }
            }
        }

        private fun ToolbarHost.updateToolbarHeight(toolbar: MaterialToolbar, newTitle: String) {
            // Prefers the collapsing toolbar's line count; without a collapsing toolbar it assumes
            // one line for a non-empty title and zero for an empty one.
            val lineCount = findCollapsingToolbar()?.lineCount ?: 1.takeIf { newTitle.isNotEmpty() } ?: 0
            val resources = toolbar.resources

            val defaultHeight = getDefaultHeight(resources)
            val extraHeight = getLineHeight(resources) * (lineCount - 1)
            // Each line after the first adds one title line height; for example, a 56 px default
            // with 20 px lines and 3 lines gives 56 + 20 * 2 = 96 px.
            val totalHeight = defaultHeight + extraHeight

            // The new height is written into the app bar's layout params, and setExpanded then
            // re-applies the isExpanded state.
            appBarLayout?.let { layout ->
                layout.layoutParams?.height = totalHeight
                layout.setExpanded(isExpanded)
            }
        }

        // navigationIcon is accepted but the default icon resource is always applied
        private fun ToolbarHost.setNavigationIcon(
            toolbar: MaterialToolbar,
            useBitmapIcon: Boolean,
            navigationAction: (() -> Unit)?,
            navigationIcon: Int?
        ) {
            // Without a navigation action, neither an icon nor a click listener is set.
            navigationAction?.let { action ->
                if (useBitmapIcon) {
                    // Any exception while building the bitmap icon, and also a null drawable,
                    // falls back to the default icon resource.
                    runCatching {
                        createNavigationIcon(toolbar)?.let {
                            toolbar.navigationIcon = it
                        } ?: toolbar.setNavigationIcon(Drawables.defaultNavigationIcon)
                    }.onFailure {
                        toolbar.setNavigationIcon(Drawables.defaultNavigationIcon)
                    }
                } else {
                    toolbar.setNavigationIcon(Drawables.defaultNavigationIcon)
                }
                toolbar.setNavigationOnClickListener { invokeNavigationAction(action, it) }
            }
        }

        @SuppressLint("RestrictedApi")
        fun ToolbarHost.applyToolbar(
            toolbar: MaterialToolbar,
            title: String?,
            navigationAction: (() -> Unit)?,
            navigationIcon: Int?,
            extraAction: (() -> Unit)?,
            useBitmapIcon: Boolean
        ) {
            // Lets the collapsing toolbar title wrap onto up to three lines, which is the case
            // that updateToolbarHeight sizes the app bar for.
            findCollapsingToolbar()?.maxLines = 3
            setNavigationIcon(toolbar, useBitmapIcon, navigationAction, navigationIcon)
            extraAction?.let { action ->
                toolbar.setSafeOnClickListener {
                    action()
                    appBarLayout?.setExpanded(isExpanded)
                }
            }
            // Set last, after maxLines has been applied, so that the later height update reads the
            // line count under the three-line limit.
            title?.let(::setTitleText)
        }
    }
}
