/*
 * Binds the password recovery screen. inflate inflates recover_password and passes the root to
 * bind. bind looks up the app bar, the toolbar, the e-mail input and the recover button in that
 * order, and throws on the first one absent. The app bar is exposed as a field alongside the
 * toolbar.
 */
package databinding;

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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import onboarding.R;

/**
 * ViewBinding for the password recovery screen (RecoverPasswordActivity) (layout recover_password).
 */
public final class RecoverPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final GPEditText emailInput;

    @NonNull
    public final GPButton recoverButton;

    /**
     * Private, so only bind constructs instances, with all four views found.
     */
    private RecoverPasswordBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MaterialToolbar toolbar, @NonNull GPEditText emailInput, @NonNull GPButton recoverButton) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.emailInput = emailInput;
        this.recoverButton = recoverButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecoverPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it gives layout params only. The root
        // is added below only when asked.
        View root = inflater.inflate(R.layout.recover_password, parent, false);
        if (attachToParent) {
            // Requires a non-null parent, since this line runs only when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also serves a root inflated elsewhere, as long as it holds these ids.
     */
    @NonNull
    public static RecoverPasswordBinding bind(@NonNull View rootView) {
        // Checks run in order: when appBarLayout is absent the error names it, even if the toolbar
        // is absent too.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view appBarLayout in layout recover_password");
        }
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view toolbar in layout recover_password");
        }
        GPEditText emailInput = ViewBindings.findChildViewById(rootView, R.id.emailInput);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view emailInput in layout recover_password");
        }
        GPButton recoverButton = ViewBindings.findChildViewById(rootView, R.id.recoverButton);
        if (recoverButton == null) {
            throw new NullPointerException("Missing required view recoverButton in layout recover_password");
        }
        // The root is cast to LinearLayout, matching getRoot.
        return new RecoverPasswordBinding((LinearLayout) rootView, appBarLayout, toolbar, emailInput, recoverButton);
    }
}
