/*
 * Binds the guest sign-up form. inflate inflates activity_signup_guest and passes the root to
 * bind. bind looks up the toolbar, the two texts, the name, e-mail and password fields, the legal
 * view and both buttons, and throws on the first one missing. The screen then reads inputs and
 * sets listeners through the final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.multi.onboarding.presentation.views.LegalView;

import onboarding.R;

/**
 * ViewBinding for the guest sign-up form (SignupGuestActivity) (layout activity_signup_guest).
 */
public final class ActivitySignupGuestBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    /**
     * name, email and password are GPEditText fields from the design system, not plain EditTexts.
     */
    @NonNull
    public final GPEditText name;

    @NonNull
    public final GPEditText email;

    @NonNull
    public final GPEditText password;

    /**
     * LegalView comes from the onboarding presentation package.
     */
    @NonNull
    public final LegalView legalView;

    @NonNull
    public final GPButton signupButton;

    /**
     * linkToLogin is a GPButton, like signupButton.
     */
    @NonNull
    public final GPButton linkToLogin;

    /**
     * Private, so only bind creates instances, after all ten views are found; no field is ever
     * null.
     */
    private ActivitySignupGuestBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull TextView subtitle, @NonNull GPEditText name, @NonNull GPEditText email, @NonNull GPEditText password, @NonNull LegalView legalView, @NonNull GPButton signupButton, @NonNull GPButton linkToLogin) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
        this.name = name;
        this.email = email;
        this.password = password;
        this.legalView = legalView;
        this.signupButton = signupButton;
        this.linkToLogin = linkToLogin;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignupGuestBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignupGuestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given with attach set to false, so it supplies layout params. The root
        // stays detached until the explicit addView.
        View root = inflater.inflate(R.layout.activity_signup_guest, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignupGuestBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom and stop at the first missing view. One error therefore names
        // one view even if several are missing, and each message gives the view's name and the
        // layout.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view toolbar in layout activity_signup_guest");
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view title in layout activity_signup_guest");
        }
        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view subtitle in layout activity_signup_guest");
        }
        GPEditText name = ViewBindings.findChildViewById(rootView, R.id.name);
        if (name == null) {
            throw new NullPointerException("Missing required view name in layout activity_signup_guest");
        }
        GPEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw new NullPointerException("Missing required view email in layout activity_signup_guest");
        }
        GPEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
        if (password == null) {
            throw new NullPointerException("Missing required view password in layout activity_signup_guest");
        }
        // The found view is cast to the declared type on assignment, so the layout must hold a
        // LegalView under this id.
        LegalView legalView = ViewBindings.findChildViewById(rootView, R.id.legalView);
        if (legalView == null) {
            throw new NullPointerException("Missing required view legalView in layout activity_signup_guest");
        }
        GPButton signupButton = ViewBindings.findChildViewById(rootView, R.id.signupButton);
        if (signupButton == null) {
            throw new NullPointerException("Missing required view signupButton in layout activity_signup_guest");
        }
        GPButton linkToLogin = ViewBindings.findChildViewById(rootView, R.id.linkToLogin);
        if (linkToLogin == null) {
            throw new NullPointerException("Missing required view linkToLogin in layout activity_signup_guest");
        }
        // The root is cast to LinearLayout, getRoot's type.
        return new ActivitySignupGuestBinding((LinearLayout) rootView, toolbar, title, subtitle, name, email, password, legalView, signupButton, linkToLogin);
    }
}
