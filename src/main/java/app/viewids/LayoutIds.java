/*
 * Collects layout resource ids in mutable static int fields: numbered literal ids first, then
 * named onboarding layouts taken from onboarding.R. Fields are not final, so callers read the
 * current value at use time and an assignment anywhere changes it for every later reader.
 */
package app.viewids;

public final class LayoutIds {
  /**
   * Values rise with gaps between them, so a field's number says nothing about its value; always
   * refer to a layout by field name, never by position.
   */
  public static int layoutId1 = 2131558428;
  public static int layoutId2 = 2131558429;
  public static int layoutId3 = 2131558438;
  public static int layoutId4 = 2131558439;
  public static int layoutId5 = 2131558444;
  public static int layoutId6 = 2131558447;
  public static int layoutId7 = 2131558449;
  public static int layoutId8 = 2131558450;
  public static int layoutId9 = 2131558454;
  public static int layoutId10 = 2131558457;
  public static int layoutId11 = 2131558503;
  public static int layoutId12 = 2131558508;
  public static int layoutId13 = 2131558511;
  public static int layoutId14 = 2131558512;
  public static int layoutId15 = 2131558515;
  public static int layoutId16 = 2131558516;
  public static int layoutId17 = 2131558671;
  public static int layoutId18 = 2131558674;
  public static int layoutId19 = 2131558675;
  public static int layoutId20 = 2131558676;
  public static int layoutId21 = 2131558677;

  /** Layouts of the onboarding and sign-in screens, inflated by the app.databinding bindings. */
  public static int imageBanner = onboarding.R.layout.image_banner;
  public static int tabbedPager = onboarding.R.layout.tabbed_pager;
  public static int textButtons = onboarding.R.layout.text_buttons;
  public static int doubleInput = onboarding.R.layout.double_input;
  public static int buttonImage = onboarding.R.layout.button_image;
  public static int editTextForm = onboarding.R.layout.edit_text_form;
  public static int legalForm = onboarding.R.layout.legal_form;
}
