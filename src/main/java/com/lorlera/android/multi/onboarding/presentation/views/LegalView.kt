/*
 * Shows the legal text plus optional newsletter and GDPR checkboxes, and keeps those checkboxes in
 * step with public properties. setLegalText picks a string resource by country and finds its
 * anchors with Jsoup. It places a ClickableSpan on the rendered text wherever each anchor's text
 * first appears. Tapping a span runs the matching tracking callback and opens the country's URL.
 * checkGdprConsent gates progress on the GDPR box and asks with a dialog when the box is visible
 * but unchecked.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.databinding.LegalViewBinding
import app.helpers.openWebsite
import app.viewids.MiscIds
import app.viewids.StringIds
import com.lorlera.android.multi.onboarding.presentation.model.Country
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.toHtml
import com.bravatec.android.lib.android.extensions.visibleOrGone
import org.jsoup.Jsoup
import java.util.Locale

internal class LegalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        LegalViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The setter pushes the text to the label before storing it.
     */
    var newsletterText: String = ""
        set(value) {
            binding.newsletterLabel.text = value
            field = value
        }

    var newsletterChecked: Boolean = false
        set(value) {
            binding.newsletterCheckBox.checked = value
            field = value
        }

    var hasNewsletter: Boolean = false
        set(value) {
            binding.newsletterContainer.visibleOrGone(value)
            field = value
        }

    /**
     * Hiding the box makes checkGdprConsent return true without asking, because that check tests
     * visibility first.
     */
    var showGdprCheckBox: Boolean = false
        set(value) {
            binding.gdprCheckBox.visibleOrGone(value)
            field = value
        }

    private var gdprChecked: Boolean = false

    init {
        orientation = VERTICAL

        // Seeds both states from the checkboxes' initial values before the change callbacks are
        // wired.
        setGdprChecked(binding.gdprCheckBox.checked)
        newsletterChecked = binding.newsletterCheckBox.checked

        binding.newsletterCheckBox.onChecked = { newsletterChecked = it }
        binding.gdprCheckBox.onChecked = ::setGdprChecked
    }

    private fun setGdprChecked(isChecked: Boolean) {
        binding.gdprCheckBox.checked = isChecked
        gdprChecked = isChecked
    }

    fun setLegalText(
        country: Country,
        legalText: String?,
        onTrackingTerms: () -> Unit,
        onTrackingPrivacy: () -> Unit
    ) {
        // US and IN fill their templates with legalText and "Acme". Any other code uses the
        // default string with no arguments, so legalText is ignored there.
        val text = when (country.code) {

            /**
             * US format: Third argument is the website name
             */
            "US" -> {
                resources.getString(StringIds.legalTextUs, legalText, "Acme")
            }

            /**
             * IN format: Third argument is the website name
             */
            "IN" -> {
                resources.getString(StringIds.legalTextIn, legalText, "Acme")
            }

            /**
             * Other countries format
             */
            else -> {
                resources.getString(StringIds.legalTextDefault)
            }
        }

        // Anchors are read from the raw HTML, but spans go on the plain text rendered by toHtml.
        // Each link is therefore located by searching for its text.
        val html = Jsoup.parse(text)
        val linkElements = html.select("a[href]")
        val spannableString =
            SpannableStringBuilder(text.toHtml().toString())
        linkElements.forEach { link ->
            val href = link.attributes().get("href")
            val linkText = link.childNode(0).toString()
            // Takes the first occurrence. For example, "Read our Terms" with link text "Terms"
            // gives start 9 and end 14, but an earlier identical word would receive the span
            // instead.
            val start = spannableString.toString().indexOf(linkText)
            val end = start + linkText.length
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Without an Activity context the tap does nothing, and no tracking
                        // callback runs.
                        val activity = (view.context as? Activity) ?: return
                        // Only the "terms:" and "privacy:" hrefs map to country URLs and tracking
                        // callbacks. Any other href passes an empty string to openWebsite.
                        val link = when (href) {
                            "terms:" -> {
                                onTrackingTerms.invoke()
                                country.conditionsOfUseUrl
                            }
                            "privacy:" -> {
                                onTrackingPrivacy.invoke()
                                country.privacyPolicy
                            }
                            else -> {
                                ""
                            }
                        }
                        activity.openWebsite(link)
                    }

                    override fun updateDrawState(paint: TextPaint) {
                        super.updateDrawState(paint)
                        paint.isUnderlineText = true
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val linkColor = context.color(MiscIds.legalLinkColor)
        // The colour span covers the whole text, so plain text and links share the link colour.
        spannableString.setSpan(
            ForegroundColorSpan(linkColor),
            0,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )


        binding.legalText.apply {
            setText(spannableString)
            // A transparent highlight hides the tap flash. LinkMovementMethod is what routes taps
            // to the ClickableSpans.
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Returns false at once while the non-cancelable dialog is showing. The dialog buttons only
     * set the checkbox, so the caller has to check again after the user answers.
     */
    fun checkGdprConsent(): Boolean {
        if (binding.gdprCheckBox.isVisible && !binding.gdprCheckBox.checked) {
            context.buildAlertDialog(
                title = StringIds.gdprDialogTitle,
                cancelable = false,
                positiveButton = AlertDialogButtonWithString(
                    resources.getString(StringIds.gdprAcceptButton).uppercase(Locale.ROOT)
                ) { dialog, _ ->
                    binding.gdprCheckBox.checked = true
                    dialog.dismiss()
                },
                negativeButton = AlertDialogButtonWithString(
                    resources.getString(StringIds.gdprDeclineButton).uppercase(Locale.ROOT)
                ) { dialog, _ ->
                    binding.gdprCheckBox.checked = false
                    dialog.dismiss()
                },
            ).show()
            return false
        }
        return true
    }

}
