/*
 * Binds the legal block's text, its GDPR checkbox and its newsletter row, so a sign-up form can
 * read consent and show or hide the newsletter option. There are three entry points: inflate
 * detached, inflate straight into a parent, or bind an existing view. Each one ends in bind, which
 * checks all five children and fails on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox;

import onboarding.R;

/**
 * ViewBinding for the legal terms and consent boxes of the sign-up forms (LegalView) (layout legal_view).
 */
public final class LegalViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView legalText;

    @NonNull
    public final GPCheckBox gdprCheckBox;

    @NonNull
    public final LinearLayout newsletterContainer;

    @NonNull
    public final GPCheckBox newsletterCheckBox;

    @NonNull
    public final TextView newsletterLabel;

    private LegalViewBinding(@NonNull LinearLayout rootView, @NonNull TextView legalText, @NonNull GPCheckBox gdprCheckBox, @NonNull LinearLayout newsletterContainer, @NonNull GPCheckBox newsletterCheckBox, @NonNull TextView newsletterLabel) {
        this.rootView = rootView;
        this.legalText = legalText;
        this.gdprCheckBox = gdprCheckBox;
        this.newsletterContainer = newsletterContainer;
        this.newsletterCheckBox = newsletterCheckBox;
        this.newsletterLabel = newsletterLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegalViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates the layout into [parent] and binds it. */
    @NonNull
    public static LegalViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passes attachToParent true, so the new view is appended as parent's last child, and
        // parent must not be null.
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static LegalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. Parent still supplies layout params,
        // and the explicit addView below attaches only when asked.
        View root = inflater.inflate(R.layout.legal_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegalViewBinding bind(@NonNull View rootView) {
        TextView legalText = ViewBindings.findChildViewById(rootView, R.id.legalText);
        if (legalText == null) {
            throw new NullPointerException("Missing required view legalText in layout legal_view");
        }
        GPCheckBox gdprCheckBox = ViewBindings.findChildViewById(rootView, R.id.gdprCheckBox);
        if (gdprCheckBox == null) {
            throw new NullPointerException("Missing required view gdprCheckBox in layout legal_view");
        }
        // newsletterContainer is required too. Hiding the newsletter option therefore has to use
        // visibility rather than removing the container from the layout, or bind throws.
        LinearLayout newsletterContainer = ViewBindings.findChildViewById(rootView, R.id.newsletterContainer);
        if (newsletterContainer == null) {
            throw new NullPointerException("Missing required view newsletterContainer in layout legal_view");
        }
        GPCheckBox newsletterCheckBox = ViewBindings.findChildViewById(rootView, R.id.newsletterCheckBox);
        if (newsletterCheckBox == null) {
            throw new NullPointerException("Missing required view newsletterCheckBox in layout legal_view");
        }
        TextView newsletterLabel = ViewBindings.findChildViewById(rootView, R.id.newsletterLabel);
        if (newsletterLabel == null) {
            throw new NullPointerException("Missing required view newsletterLabel in layout legal_view");
        }
        // Lookups run in declaration order, so with two views absent the message names the earlier
        // one, legalText before gdprCheckBox. The root must be a LinearLayout for this cast.
        return new LegalViewBinding((LinearLayout) rootView, legalText, gdprCheckBox, newsletterContainer, newsletterCheckBox, newsletterLabel);
    }
}
