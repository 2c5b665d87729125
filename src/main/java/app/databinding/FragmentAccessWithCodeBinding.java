/*
 * Inflates the album-code layout and keeps typed references to its code field and join button, so
 * callers read these views without their own id lookups. Both inflate overloads end in bind, which
 * looks each view up once and throws if one is absent, so a returned binding always has every
 * field set.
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
 * ViewBinding for the album code tab of the guest access screen (AccessWithCodeFragment) (layout fragment_access_with_code).
 */
public final class FragmentAccessWithCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GPEditText albumCode;

    @NonNull
    public final GPButton joinButton;

    private FragmentAccessWithCodeBinding(@NonNull LinearLayout rootView, @NonNull GPEditText albumCode, @NonNull GPButton joinButton) {
        this.rootView = rootView;
        this.albumCode = albumCode;
        this.joinButton = joinButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccessWithCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccessWithCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params and the next
        // step adds the view; when attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_access_with_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccessWithCodeBinding bind(@NonNull View rootView) {
        GPEditText albumCode = ViewBindings.findChildViewById(rootView, R.id.albumCode);
        if (albumCode == null) {
            throw new NullPointerException("Missing required view albumCode in layout fragment_access_with_code");
        }
        GPButton joinButton = ViewBindings.findChildViewById(rootView, R.id.joinButton);
        if (joinButton == null) {
            throw new NullPointerException("Missing required view joinButton in layout fragment_access_with_code");
        }
        // The cast holds only while the layout's root is a LinearLayout; any other root type makes
        // bind throw ClassCastException.
        return new FragmentAccessWithCodeBinding((LinearLayout) rootView, albumCode, joinButton);
    }
}
