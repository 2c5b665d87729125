/*
 * Same pattern for layouts, except that profile holds profile_edit while editFields holds
 * profile_edit_fields, so field names differ from layout names.
 */
package xk;

import com.lorlera.android.feature.user.R;

/**
 * Layouts of the profile screens, inflated by their bindings in binding/.
 */
public final class Layouts {
    public static final int editFields = R.layout.profile_edit_fields;
    public static final int profile = R.layout.profile_edit;
    public static final int settings = R.layout.profile_settings;
}
