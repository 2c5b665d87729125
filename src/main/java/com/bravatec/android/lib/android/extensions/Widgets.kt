/*
 * Widget helpers: a tappable link inside a TextView, an emoji filter for EditText, item spacing
 * and decoration removal for RecyclerView, bitmap loading through Glide, and a launcher for rating
 * the app. Each helper sets up the passed widget or context in place and returns nothing; the
 * results of asynchronous work arrive through callbacks.
 */
package com.bravatec.android.lib.android.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows [fullText] with its part [linkText] as a tappable link (bold when [bold]) that runs
 * [onClick].
 */
fun TextView.styleWithAction(fullText: String, linkText: String, bold: Boolean = false, onClick: () -> Unit) {
    val spannable = SpannableString(fullText)
    // Only the first occurrence of linkText becomes the link; when it is absent or empty, the text
    // is set with no span and no movement method.
    val start = fullText.indexOf(linkText)
    if (start >= 0 && linkText.isNotEmpty()) {
        val end = start + linkText.length
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                // Because super is not called, the default link colour is not applied either, so
                // the link keeps the text colour and only the bold span, when requested, sets it
                // apart.
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (bold) spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span would
        // not respond.
        movementMethod = LinkMovementMethod.getInstance()
    }
    text = spannable
}

/** Keeps emoji (and other pictographs) out of what is typed or pasted. */
fun EditText.filterEmojis() {
    val emojiFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        var i = start
        while (i < end) {
            // Reads by code point, so a surrogate pair counts as one character; for example, hi
            // followed by one pictograph stored as a pair is read as three code points, and only
            // hi is kept.
            val codePoint = Character.codePointAt(source, i)
            val type = Character.getType(codePoint)
            // Drops every OTHER_SYMBOL code point, which covers most pictographs and also symbols
            // such as ©, plus any lone surrogate half.
            if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) kept.appendCodePoint(codePoint)
            i += Character.charCount(codePoint)
        }
        // Returning null accepts the input as typed, while a shorter result replaces it; the
        // lengths differ as soon as any code point was dropped.
        if (kept.length == end - start) null else kept
    }
    // The filter is appended, so existing filters such as a length limit stay in place.
    filters = filters + emojiFilter
}

fun RecyclerView.removeItemDecorations() {
    // Always removes index 0, because the count shrinks with each removal.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Space of [spaceInDP] pixels between items, and before the first and after the last with [includeEdge]. */
fun RecyclerView.addVerticalSpaceBetweenItems(spaceInDP: Int, includeEdge: Boolean = false) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (includeEdge && position == 0) outRect.top = spaceInDP
            // Without includeEdge, every item except the last gets a bottom gap; with includeEdge,
            // the first item also gets a top gap and the last a bottom gap. For example, three
            // items with space 8 get gaps after items 0 and 1 only, or, with includeEdge, 8 above
            // item 0 and 8 below each of the three.
            if (includeEdge || position < state.itemCount - 1) outRect.bottom = spaceInDP
        }
    })
}

/** Loads the image at [uri] as a bitmap, with [decodeFormat]'s options when given; [onLoadSuccess] or [onLoadFailed] gets the outcome. */
fun Context.loadUriInBitmap(
    uri: Uri,
    onLoadSuccess: (Bitmap) -> Unit,
    onLoadFailed: (() -> Unit)? = null,
    decodeFormat: RequestOptions? = null,
) {
    // A null decodeFormat applies default options; the request is bound to this context through
    // Glide.with, and the CustomTarget shows nothing but hands the bitmap to onLoadSuccess.
    Glide.with(this).asBitmap().load(uri).apply(decodeFormat ?: RequestOptions()).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = onLoadSuccess(resource)

        override fun onLoadFailed(errorDrawable: Drawable?) {
            onLoadFailed?.invoke()
        }

        // No view holds the bitmap, so there is nothing to clear when Glide releases the request.
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}

/**
 * Asks the user to rate the app. The Play in-app review library is not part of this build, so both
 * forms open the app's store page: [onSuccess] when it opened, [onFailure] when it could not
 * ([onUnsuccessful] belongs to the in-app flow and is not called).
 */
fun Context.rateApp(inApp: Boolean, onSuccess: () -> Unit, onUnsuccessful: () -> Unit, onFailure: () -> Unit) {
    try {
        startActivity(
            android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // onSuccess runs once the store activity has started, not after the user rates.
        onSuccess()
    } catch (e: android.content.ActivityNotFoundException) {
        onFailure()
    }
}
