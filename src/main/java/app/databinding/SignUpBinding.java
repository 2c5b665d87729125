/*
 * Inflates the registration form and gives typed access to its name, email, password and submit
 * views. Every inflate path ends in bind, which finds the four children by id and throws
 * NullPointerException naming the first one absent, so a returned binding never holds a null view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText;

import onboarding.R;

/**
 * ViewBinding for the register tab of the couple access screen (SignUpFragment) (layout sign_up).
 */
public final class SignUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Compared with LoginBinding, this form adds only name. email, password and submit share their
     * ids with that layout, but each binding searches only its own inflated tree.
     */
    @NonNull
    public final GPEditText name;

    @NonNull
    public final GPEditText email;

    @NonNull
    public final GPEditText password;

    @NonNull
    public final GPButton submit;

    private SignUpBinding(@NonNull LinearLayout rootView, @NonNull GPEditText name, @NonNull GPEditText email, @NonNull GPEditText password, @NonNull GPButton submit) {
        this.rootView = rootView;
        this.name = name;
        this.email = email;
        this.password = password;
        this.submit = submit;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false, so inflate returns the sign_up root
        // itself, and bind receives that root rather than parent.
        View root = inflater.inflate(R.layout.sign_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignUpBinding bind(@NonNull View rootView) {
        GPEditText name = ViewBindings.findChildViewById(rootView, R.id.name);
        if (name == null) {
            throw new NullPointerException("Missing required view name in layout sign_up");
        }
        GPEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw new NullPointerException("Missing required view email in layout sign_up");
        }
        GPEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
        if (password == null) {
            throw new NullPointerException("Missing required view password in layout sign_up");
        }
        GPButton submit = ViewBindings.findChildViewById(rootView, R.id.submit);
        if (submit == null) {
            throw new NullPointerException("Missing required view submit in layout sign_up");
        }
        // The LinearLayout cast requires sign_up's root to be one. The argument order must match
        // the private constructor's parameters.
        return new SignUpBinding((LinearLayout) rootView, name, email, password, submit);
    }
}
