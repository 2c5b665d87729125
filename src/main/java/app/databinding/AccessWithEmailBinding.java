/*
 * Holds typed references to the four required children of a LinearLayout-rooted layout: two
 * GPEditText fields and two GPButtons. Instances come only from bind, which both inflate overloads
 * call after inflating, and the private constructor just stores what bind found. All references
 * are final, so a binding keeps pointing at the views of the one tree it was bound to.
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
 * ViewBinding for the e-mail tab of the guest access screen (AccessWithEmailFragment) (layout access_with_email).
 */
public final class AccessWithEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GPEditText email;

    @NonNull
    public final GPEditText password;

    @NonNull
    public final GPButton forgotPassword;

    @NonNull
    public final GPButton facebookLogin;

    private AccessWithEmailBinding(@NonNull LinearLayout rootView, @NonNull GPEditText email, @NonNull GPEditText password, @NonNull GPButton forgotPassword, @NonNull GPButton facebookLogin) {
        this.rootView = rootView;
        this.email = email;
        this.password = password;
        this.forgotPassword = forgotPassword;
        this.facebookLogin = facebookLogin;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccessWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes have no parent to be resolved
        // against, so callers that need them should use the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccessWithEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent, and bind then casts that root. When attachToParent is true, parent must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.access_with_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccessWithEmailBinding bind(@NonNull View rootView) {
        // Each lookup searches beneath rootView by id. The first missing one throws a
        // NullPointerException naming it, so the ids in the layout must stay in step with these
        // fields.
        GPEditText email = ViewBindings.findChildViewById(rootView, R.id.email);
        if (email == null) {
            throw new NullPointerException("Missing required view email in layout access_with_email");
        }
        GPEditText password = ViewBindings.findChildViewById(rootView, R.id.password);
        if (password == null) {
            throw new NullPointerException("Missing required view password in layout access_with_email");
        }
        GPButton forgotPassword = ViewBindings.findChildViewById(rootView, R.id.forgotPassword);
        if (forgotPassword == null) {
            throw new NullPointerException("Missing required view forgotPassword in layout access_with_email");
        }
        GPButton facebookLogin = ViewBindings.findChildViewById(rootView, R.id.facebookLogin);
        if (facebookLogin == null) {
            throw new NullPointerException("Missing required view facebookLogin in layout access_with_email");
        }
        return new AccessWithEmailBinding((LinearLayout) rootView, email, password, forgotPassword, facebookLogin);
    }
}
