/*
 * Inflates the log-in form and exposes its email, password and submit views as non-null fields.
 * inflate creates the views and delegates to bind. Calling bind alone wraps a view that was
 * inflated elsewhere.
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
 * ViewBinding for the log-in tab of the couple access screen (LoginFragment) (layout login).
 */
public final class LoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GPEditText email;

    @NonNull
    public final GPEditText password;

    @NonNull
    public final GPButton submit;

    private LoginBinding(@NonNull LinearLayout rootView, @NonNull GPEditText email, @NonNull GPEditText password, @NonNull GPButton submit) {
        this.rootView = rootView;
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
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching later with addView, rather than through the inflater, keeps the returned view
        // the layout's own root, so bind below searches the right tree instead of parent.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // findChildViewById searches rootView's descendants by id. The email and password ids are
        // also used by sign_up, but each binding searches only its own tree.
        GPEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw new NullPointerException("Missing required view email in layout login");
        }
        GPEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
        if (password == null) {
            throw new NullPointerException("Missing required view password in layout login");
        }
        GPButton submit = ViewBindings.findChildViewById(rootView, R.id.submit);
        if (submit == null) {
            throw new NullPointerException("Missing required view submit in layout login");
        }
        // Reached only when all three lookups succeeded, which is what the @NonNull fields rely
        // on.
        return new LoginBinding((LinearLayout) rootView, email, password, submit);
    }
}
