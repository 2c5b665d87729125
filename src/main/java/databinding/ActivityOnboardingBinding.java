/*
 * Binds the onboarding start screen. inflate inflates activity_onboarding and passes the root to
 * bind. bind looks up the country selector and its code text, the two buttons and the toast
 * container, and throws on the first one that is absent. The result gives typed access to each
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton;

import onboarding.R;

/**
 * ViewBinding for the onboarding start screen (OnboardingActivity) (layout activity_onboarding).
 */
public final class ActivityOnboardingBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot as the layout's FrameLayout root.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout countrySelector;

    @NonNull
    public final TextView countryCode;

    @NonNull
    public final GPButton accessWithCodeButton;

    @NonNull
    public final GPButton newAlbumButton;

    @NonNull
    public final FrameLayout toastContainer;

    /**
     * Private, so instances come only from bind, with every view already found.
     */
    private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout countrySelector, @NonNull TextView countryCode, @NonNull GPButton accessWithCodeButton, @NonNull GPButton newAlbumButton, @NonNull FrameLayout toastContainer) {
        this.rootView = rootView;
        this.countrySelector = countrySelector;
        this.countryCode = countryCode;
        this.accessWithCodeButton = accessWithCodeButton;
        this.newAlbumButton = newAlbumButton;
        this.toastContainer = toastContainer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets it set the root's layout params. The
        // root is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a root that was inflated elsewhere, as long as it holds these ids.
     */
    @NonNull
    public static ActivityOnboardingBinding bind(@NonNull View rootView) {
        // Checks run in order, so if both countrySelector and countryCode are absent, only
        // countrySelector is reported. The message names the view and the layout rather than a
        // resource id.
        LinearLayout countrySelector = ViewBindings.findChildViewById(rootView, R.id.countrySelector);
        if (countrySelector == null) {
            throw new NullPointerException("Missing required view countrySelector in layout activity_onboarding");
        }
        TextView countryCode = ViewBindings.findChildViewById(rootView, R.id.countryCode);
        if (countryCode == null) {
            throw new NullPointerException("Missing required view countryCode in layout activity_onboarding");
        }
        GPButton accessWithCodeButton = ViewBindings.findChildViewById(rootView, R.id.accessWithCodeButton);
        if (accessWithCodeButton == null) {
            throw new NullPointerException("Missing required view accessWithCodeButton in layout activity_onboarding");
        }
        GPButton newAlbumButton = ViewBindings.findChildViewById(rootView, R.id.newAlbumButton);
        if (newAlbumButton == null) {
            throw new NullPointerException("Missing required view newAlbumButton in layout activity_onboarding");
        }
        FrameLayout toastContainer = ViewBindings.findChildViewById(rootView, R.id.toastContainer);
        if (toastContainer == null) {
            throw new NullPointerException("Missing required view toastContainer in layout activity_onboarding");
        }
        // The cast of the root to FrameLayout matches getRoot's type.
        return new ActivityOnboardingBinding((FrameLayout) rootView, countrySelector, countryCode, accessWithCodeButton, newAlbumButton, toastContainer);
    }
}
