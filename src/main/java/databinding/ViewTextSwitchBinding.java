/*
 * Wraps the row layout that pairs a settings label with a switch, so callers read fields instead
 * of searching by id. inflate builds the layout and passes it to bind, which looks up both
 * children and creates the binding. bind can also wrap a view inflated elsewhere. The constructor
 * is private, so these static methods are the only way to get an instance.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

/**
 * ViewBinding for layout view_text_switch.
 */
public final class ViewTextSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView textSettings;

    @NonNull
    public final SwitchCompat switchButton;

    private ViewTextSwitchBinding(@NonNull ConstraintLayout root, @NonNull TextView textSettings, @NonNull SwitchCompat switchButton) {
        this.root = root;
        this.textSettings = textSettings;
        this.switchButton = switchButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewTextSwitchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the right layout params, but the view is
        // not attached here; it is added once below. If attachToParent is true and parent is null,
        // addView throws.
        View root = inflater.inflate(R.layout.view_text_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTextSwitchBinding bind(@NonNull View root) {
        // A missing child throws with its resource name, so both fields are always set.
        TextView textSettings = ViewBindings.findChildViewById(root, R.id.text_settings);
        if (textSettings == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text_settings));
        }
        SwitchCompat switchButton = ViewBindings.findChildViewById(root, R.id.switch_button);
        if (switchButton == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.switch_button));
        }
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ViewTextSwitchBinding((ConstraintLayout) root, textSettings, switchButton);
    }
}
