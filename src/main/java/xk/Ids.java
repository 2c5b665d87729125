/*
 * Gives each view id of the user feature module's R class a short field name. Each field holds the
 * profile_ id whose remaining words match its name, for example saveButton for
 * profile_save_button. The values are copied when the class is first initialised and, being final,
 * cannot be reassigned by the code that reads them.
 */
package xk;

import com.lorlera.android.feature.user.R;

/**
 * View ids of the profile screens' layouts (edit profile, change password, profile settings), read
 * by their bindings in binding/.
 */
public final class Ids {
    /**
     * Fields run in name order, so numbered siblings appear out of numeric order, such as
     * dividerThree before dividerTwo.
     */
    public static final int appBar = R.id.profile_app_bar;
    public static final int avatarView = R.id.profile_avatar_view;
    public static final int contentLayout = R.id.profile_content_layout;
    public static final int descriptionText = R.id.profile_description_text;
    public static final int dividerOne = R.id.profile_divider_one;
    public static final int dividerThree = R.id.profile_divider_three;
    public static final int dividerTwo = R.id.profile_divider_two;
    /**
     * firstInput and secondInput are separate ids from inputOne, inputTwo and inputThree, each
     * pointing to its own profile_ entry.
     */
    public static final int firstInput = R.id.profile_first_input;
    public static final int frameContainer = R.id.profile_frame_container;
    public static final int headerText = R.id.profile_header_text;
    public static final int inputOne = R.id.profile_input_one;
    public static final int inputThree = R.id.profile_input_three;
    public static final int inputTwo = R.id.profile_input_two;
    public static final int labelText = R.id.profile_label_text;
    public static final int layoutThree = R.id.profile_layout_three;
    public static final int loadingView = R.id.profile_loading_view;
    public static final int saveButton = R.id.profile_save_button;
    public static final int scrollView = R.id.profile_scroll_view;
    public static final int secondInput = R.id.profile_second_input;
    public static final int subtitleText = R.id.profile_subtitle_text;
    public static final int switchFour = R.id.profile_switch_four;
    public static final int switchOne = R.id.profile_switch_one;
    public static final int switchThree = R.id.profile_switch_three;
    public static final int switchTwo = R.id.profile_switch_two;
    /**
     * Nine text ids, textOne to textNine, map to profile_text_one to profile_text_nine with no
     * gaps.
     */
    public static final int textEight = R.id.profile_text_eight;
    public static final int textFive = R.id.profile_text_five;
    public static final int textFour = R.id.profile_text_four;
    public static final int textNine = R.id.profile_text_nine;
    public static final int textOne = R.id.profile_text_one;
    public static final int textSeven = R.id.profile_text_seven;
    public static final int textSix = R.id.profile_text_six;
    public static final int textThree = R.id.profile_text_three;
    public static final int textTwo = R.id.profile_text_two;
    public static final int titleText = R.id.profile_title_text;
    public static final int toolbar = R.id.profile_toolbar;
}
