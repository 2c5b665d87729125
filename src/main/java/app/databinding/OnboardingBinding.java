/*
 * Inflates the onboarding carousel and gathers its nine children: two background layers, four
 * animated scene views, a bottom curve, the pager and its dot indicator. Callers drive these
 * through the public fields. bind resolves each child once and aborts on the first absent id, so
 * callers never null-check a view. Every inflate path goes through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorlera.android.multi.onboarding.presentation.views.AnimationDownloadAlbumsView;
import com.lorlera.android.multi.onboarding.presentation.views.AnimationPresentationView;
import com.lorlera.android.multi.onboarding.presentation.views.AnimationShareContentView;
import com.lorlera.android.multi.onboarding.presentation.views.AnimationUploadPhotosView;
import com.lorlera.android.multi.onboarding.presentation.views.ComponentBottomCurveView;
import com.lorlera.android.multi.onboarding.presentation.views.OnboardingViewPager;
import me.relex.circleindicator.CircleIndicator;

import onboarding.R;

/**
 * ViewBinding for the onboarding carousel (OnboardingFragment) (layout onboarding).
 */
public final class OnboardingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * viewBackgroundFrom and viewBackgroundTo are typed only as View, so only View members are
     * reachable without a cast. The binding keeps no state beyond these references.
     */
    @NonNull
    public final View viewBackgroundFrom;

    @NonNull
    public final View viewBackgroundTo;

    /**
     * The four scene views must already exist in the inflated layout when bind runs. Views added
     * later, for example pager pages from an adapter, would not be found, and a missing one
     * throws.
     */
    @NonNull
    public final AnimationPresentationView viewPresentation;

    @NonNull
    public final AnimationUploadPhotosView viewUploadPhotos;

    @NonNull
    public final AnimationShareContentView viewShareContent;

    @NonNull
    public final AnimationDownloadAlbumsView viewDownloadAlbums;

    @NonNull
    public final ComponentBottomCurveView viewBottomCurve;

    /**
     * The binding only locates the pager and the indicator. Pairing the indicator with the pager
     * is left to the caller.
     */
    @NonNull
    public final OnboardingViewPager viewPager;

    @NonNull
    public final CircleIndicator viewPagerIndicator;

    private OnboardingBinding(@NonNull FrameLayout rootView, @NonNull View viewBackgroundFrom, @NonNull View viewBackgroundTo, @NonNull AnimationPresentationView viewPresentation, @NonNull AnimationUploadPhotosView viewUploadPhotos, @NonNull AnimationShareContentView viewShareContent, @NonNull AnimationDownloadAlbumsView viewDownloadAlbums, @NonNull ComponentBottomCurveView viewBottomCurve, @NonNull OnboardingViewPager viewPager, @NonNull CircleIndicator viewPagerIndicator) {
        this.rootView = rootView;
        this.viewBackgroundFrom = viewBackgroundFrom;
        this.viewBackgroundTo = viewBackgroundTo;
        this.viewPresentation = viewPresentation;
        this.viewUploadPhotos = viewUploadPhotos;
        this.viewShareContent = viewShareContent;
        this.viewDownloadAlbums = viewDownloadAlbums;
        this.viewBottomCurve = viewBottomCurve;
        this.viewPager = viewPager;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. When attachToParent is true it is appended afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // Each result is assigned to the declared type, so a view of a different class under the
        // same id throws ClassCastException at this step.
        View viewBackgroundFrom = ViewBindings.findChildViewById(rootView, R.id.viewBackgroundFrom);
        if (viewBackgroundFrom == null) {
            throw new NullPointerException("Missing required view viewBackgroundFrom in layout onboarding");
        }
        View viewBackgroundTo = ViewBindings.findChildViewById(rootView, R.id.viewBackgroundTo);
        if (viewBackgroundTo == null) {
            throw new NullPointerException("Missing required view viewBackgroundTo in layout onboarding");
        }
        AnimationPresentationView viewPresentation = ViewBindings.findChildViewById(rootView, R.id.viewPresentation);
        if (viewPresentation == null) {
            throw new NullPointerException("Missing required view viewPresentation in layout onboarding");
        }
        AnimationUploadPhotosView viewUploadPhotos = ViewBindings.findChildViewById(rootView, R.id.viewUploadPhotos);
        if (viewUploadPhotos == null) {
            throw new NullPointerException("Missing required view viewUploadPhotos in layout onboarding");
        }
        AnimationShareContentView viewShareContent = ViewBindings.findChildViewById(rootView, R.id.viewShareContent);
        if (viewShareContent == null) {
            throw new NullPointerException("Missing required view viewShareContent in layout onboarding");
        }
        AnimationDownloadAlbumsView viewDownloadAlbums = ViewBindings.findChildViewById(rootView, R.id.viewDownloadAlbums);
        if (viewDownloadAlbums == null) {
            throw new NullPointerException("Missing required view viewDownloadAlbums in layout onboarding");
        }
        ComponentBottomCurveView viewBottomCurve = ViewBindings.findChildViewById(rootView, R.id.viewBottomCurve);
        if (viewBottomCurve == null) {
            throw new NullPointerException("Missing required view viewBottomCurve in layout onboarding");
        }
        OnboardingViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view viewPager in layout onboarding");
        }
        CircleIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, R.id.viewPagerIndicator);
        if (viewPagerIndicator == null) {
            throw new NullPointerException("Missing required view viewPagerIndicator in layout onboarding");
        }
        // The FrameLayout cast ties bind to that root type. A rootView of another class throws
        // ClassCastException even after every child is found.
        return new OnboardingBinding((FrameLayout) rootView, viewBackgroundFrom, viewBackgroundTo, viewPresentation, viewUploadPhotos, viewShareContent, viewDownloadAlbums, viewBottomCurve, viewPager, viewPagerIndicator);
    }
}
