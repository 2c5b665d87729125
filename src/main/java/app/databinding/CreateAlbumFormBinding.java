/*
 * Binds a LinearLayout-rooted form made of a MaterialToolbar, two GPEditText inputs, a LegalView
 * and a GPButton. The inflate overloads produce the root, and bind resolves the five ids before
 * the private constructor stores them, so an instance either has every field set or is never
 * created. The fields are public and final, so callers read and wire the views directly; the
 * binding itself sets no listener or text.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.lorlera.android.multi.onboarding.presentation.views.LegalView;

import onboarding.R;

/**
 * ViewBinding for the album creation form (CreateAlbumFormActivity) (layout create_album_form).
 */
public final class CreateAlbumFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final GPEditText userName;

    @NonNull
    public final GPEditText coupleName;

    /**
     * LegalView comes from the onboarding presentation package, and bind requires the view at this
     * id to be of that class.
     */
    @NonNull
    public final LegalView legal;

    @NonNull
    public final GPButton createButton;

    private CreateAlbumFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull GPEditText userName, @NonNull GPEditText coupleName, @NonNull LegalView legal, @NonNull GPButton createButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.userName = userName;
        this.coupleName = coupleName;
        this.legal = legal;
        this.createButton = createButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateAlbumFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and false, so the root's
        // layout_ attributes get no parent to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateAlbumFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the LinearLayout root as the returned view; passing true would
        // return parent and break the cast in bind.
        View root = inflater.inflate(R.layout.create_album_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateAlbumFormBinding bind(@NonNull View rootView) {
        // Each lookup searches beneath rootView, and a missing id throws at once with its name, so
        // the later lookups are skipped.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view toolbar in layout create_album_form");
        }
        GPEditText userName = ViewBindings.findChildViewById(rootView, R.id.userName);
        if (userName == null) {
            throw new NullPointerException("Missing required view userName in layout create_album_form");
        }
        GPEditText coupleName = ViewBindings.findChildViewById(rootView, R.id.coupleName);
        if (coupleName == null) {
            throw new NullPointerException("Missing required view coupleName in layout create_album_form");
        }
        LegalView legal = ViewBindings.findChildViewById(rootView, R.id.legal);
        if (legal == null) {
            throw new NullPointerException("Missing required view legal in layout create_album_form");
        }
        GPButton createButton = ViewBindings.findChildViewById(rootView, R.id.createButton);
        if (createButton == null) {
            throw new NullPointerException("Missing required view createButton in layout create_album_form");
        }
        // The root cast to LinearLayout matches the declared type of getRoot.
        return new CreateAlbumFormBinding((LinearLayout) rootView, toolbar, userName, coupleName, legal, createButton);
    }
}
