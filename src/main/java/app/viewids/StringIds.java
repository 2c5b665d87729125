/*
 * Maps string resources to mutable static int fields: a run of numbered literal ids, then named
 * onboarding texts read from onboarding.R when the class initialises. Nothing here is final, so
 * each read returns the current value and an assignment anywhere is seen by every later reader.
 * The named fields are grouped by use: carousel pages, legal and consent texts, then general
 * screen texts.
 */
package app.viewids;

public final class StringIds {
  /**
   * Literal ids are fixed numbers and do not track onboarding.R; name a resource by field, since
   * index and value are unrelated.
   */
  public static int stringId1 = 2132017499;
  public static int stringId2 = 2132017500;
  public static int stringId3 = 2132017503;
  public static int stringId4 = 2132017505;
  public static int stringId5 = 2132017506;
  public static int stringId6 = 2132017508;
  public static int stringId7 = 2132017510;
  public static int stringId8 = 2132017515;
  public static int stringId9 = 2132017516;
  public static int stringId10 = 2132017517;
  public static int stringId11 = 2132017518;
  public static int stringId12 = 2132017522;
  public static int stringId13 = 2132017525;
  public static int stringId14 = 2132017527;
  public static int stringId15 = 2132017529;
  public static int stringId16 = 2132017530;
  public static int stringId17 = 2132017531;
  public static int stringId18 = 2132017536;
  public static int stringId19 = 2132017652;
  public static int stringId20 = 2132017660;
  public static int stringId21 = 2132017667;
  public static int stringId22 = 2132017668;
  public static int stringId23 = 2132017681;
  public static int stringId24 = 2132017697;
  public static int stringId25 = 2132017723;
  public static int stringId26 = 2132017726;
  /**
   * The sequence drops here: stringId27 holds a smaller value than stringId1, so numeric order of
   * names and of values differ.
   */
  public static int stringId27 = 2132017192;
  public static int stringId28 = 2132017218;
  public static int stringId29 = 2132017238;
  public static int stringId30 = 2132017246;
  public static int stringId31 = 2132017465;
  public static int stringId32 = 2132017466;
  public static int stringId33 = 2132017468;
  public static int stringId34 = 2132017469;
  public static int stringId35 = 2132017472;
  public static int stringId36 = 2132017473;
  public static int stringId37 = 2132017474;
  public static int stringId38 = 2132017475;
  public static int stringId39 = 2132017476;
  public static int stringId40 = 2132017477;
  public static int stringId41 = 2132017481;
  public static int stringId42 = 2132017483;
  public static int stringId43 = 2132017485;
  public static int stringId44 = 2132017487;
  public static int stringId45 = 2132017488;
  public static int stringId46 = 2132017489;
  public static int stringId47 = 2132017493;
  public static int stringId48 = 2132017494;
  public static int stringId49 = 2132017495;
  public static int stringId50 = 2132017496;
  public static int stringId51 = 2132017497;
  public static int stringId52 = 2132017498;

  /** Carousel page texts of the onboarding screen, in page order. */
  public static int TAG_IN_PHOTOS_DESCRIPTION = onboarding.R.string.onboarding_tag_in_photos;
  /**
   * Each description sits at the same carousel index as its neighbour in this block, so reordering
   * these fields alone shifts which text shows on which page.
   */
  public static int SHARE_PHOTOS_DESCRIPTION = onboarding.R.string.onboarding_share_photos;
  public static int CONTROL_ACCESS_DESCRIPTION = onboarding.R.string.onboarding_control_access;
  public static int DOWNLOAD_ALBUM_DESCRIPTION = onboarding.R.string.onboarding_download_album;

  /** Legal text of the sign-up forms (HTML with "terms:" and "privacy:" links) and the GDPR consent dialog. */
  public static int legalTextUs = onboarding.R.string.onboarding_legal_text_us;
  public static int legalTextIn = onboarding.R.string.onboarding_legal_text_in;
  public static int legalTextDefault = onboarding.R.string.onboarding_legal_text_default;
  /**
   * Title and both buttons of the consent dialog are separate resources; renaming one leaves the
   * others untouched.
   */
  public static int gdprDialogTitle = onboarding.R.string.onboarding_gdpr_dialog_title;
  public static int gdprAcceptButton = onboarding.R.string.onboarding_gdpr_accept;
  public static int gdprDeclineButton = onboarding.R.string.onboarding_gdpr_decline;

  /** Texts of the onboarding and sign-in screens. */
  public static int accept = onboarding.R.string.onboarding_accept;
  public static int accessGuestTitle = onboarding.R.string.onboarding_access_guest_title;
  public static int accessMarriedTabTitle = onboarding.R.string.onboarding_access_married_tab_title;
  public static int accountAlreadyExists = onboarding.R.string.onboarding_account_already_exists;
  /**
   * cancel and cancelButton are two distinct resources, so editing one text does not change the
   * other.
   */
  public static int cancel = onboarding.R.string.onboarding_cancel;
  public static int cancelButton = onboarding.R.string.onboarding_cancel_button;
  public static int codeTabTitle = onboarding.R.string.onboarding_code_tab_title;
  public static int commonIdentifiersCommonLogin = onboarding.R.string.onboarding_common_identifiers_common_login;
  /**
   * A separate resource from okButton below; both may be shown and need to be kept consistent by
   * hand.
   */
  public static int commonIdentifiersCommonOk = onboarding.R.string.onboarding_common_identifiers_common_ok;
  public static int commonIdentifiersErrorNoInternetExtended = onboarding.R.string.onboarding_common_identifiers_error_no_internet_extended;
  public static int commonIdentifiersErrorTextError = onboarding.R.string.onboarding_common_identifiers_error_text_error;
  public static int confirmButton = onboarding.R.string.onboarding_confirm_button;
  public static int continueWithAccount = onboarding.R.string.onboarding_continue_with_account;
  public static int emailTabTitle = onboarding.R.string.onboarding_email_tab_title;
  public static int emptyCodeError = onboarding.R.string.onboarding_empty_code_error;
  public static int emptyNameError = onboarding.R.string.onboarding_empty_name_error;
  public static int genericError = onboarding.R.string.onboarding_generic_error;
  public static int invalidCodeError = onboarding.R.string.onboarding_invalid_code_error;
  /**
   * invalidEmail and invalidEmailError point at different resources and can diverge.
   */
  public static int invalidEmail = onboarding.R.string.onboarding_invalid_email;
  public static int invalidEmailError = onboarding.R.string.onboarding_invalid_email_error;
  public static int loadingDialogTitle = onboarding.R.string.onboarding_loading_dialog_title;
  public static int loadingMessage = onboarding.R.string.onboarding_loading_message;
  public static int loginSubtitle = onboarding.R.string.onboarding_login_subtitle;
  public static int modal065 = onboarding.R.string.onboarding_modal065;
  public static int nameRequired = onboarding.R.string.onboarding_name_required;
  public static int newsletterText = onboarding.R.string.onboarding_newsletter_text;
  /**
   * noInternetConnection, noInternetError and commonIdentifiersErrorNoInternetExtended are three
   * distinct resources for the offline case.
   */
  public static int noInternetConnection = onboarding.R.string.onboarding_no_internet_connection;
  public static int noInternetError = onboarding.R.string.onboarding_no_internet_error;
  public static int okButton = onboarding.R.string.onboarding_ok_button;
  public static int passwordLengthError = onboarding.R.string.onboarding_password_length_error;
  public static int recoverConfirmMessage = onboarding.R.string.onboarding_recover_confirm_message;
  public static int recoverConfirmTitle = onboarding.R.string.onboarding_recover_confirm_title;
  public static int recoverPasswordTitle = onboarding.R.string.onboarding_recover_password_title;
  public static int registerTabTitle = onboarding.R.string.onboarding_register_tab_title;
  public static int requestAlbumError = onboarding.R.string.onboarding_request_album_error;
  public static int scannerDeniedText = onboarding.R.string.onboarding_scanner_denied_text;
  public static int scannerDescription = onboarding.R.string.onboarding_scanner_description;
  public static int scannerNegativeButton = onboarding.R.string.onboarding_scanner_negative_button;
  public static int scannerPositiveButton = onboarding.R.string.onboarding_scanner_positive_button;
  public static int signUpFormEmailLabelError = onboarding.R.string.onboarding_sign_up_form_email_label_error;
  public static int signUpFormPasswordLabelError = onboarding.R.string.onboarding_sign_up_form_password_label_error;
  public static int signUpTakenMailBody = onboarding.R.string.onboarding_sign_up_taken_mail_body;
  public static int signUpTakenMailCancel = onboarding.R.string.onboarding_sign_up_taken_mail_cancel;
  /**
   * The field name stands as written; search for onboarding_signup_taken_mail_titl to find its
   * text.
   */
  public static int signupTakenMailTitl = onboarding.R.string.onboarding_signup_taken_mail_titl;
  public static int toolbarTitle = onboarding.R.string.onboarding_toolbar_title;
  public static int userAlreadyExistsAction = onboarding.R.string.onboarding_user_already_exists_action;
  public static int userAlreadyExistsTitle = onboarding.R.string.onboarding_user_already_exists_title;
  /**
   * From here the field names do not match their resource names, so search by the onboarding.R
   * name on the right to find the text.
   */
  public static int termsAcceptAndUnlockMyAlbum = onboarding.R.string.onboarding_terms_accept_and_unlock;
  public static int commonStart = onboarding.R.string.onboarding_common_start;
  public static int sendMeWeeklyUpdatesFromCountryWedding = onboarding.R.string.onboarding_weekly_updates;
  public static int generalWeAreHavingProblems = onboarding.R.string.onboarding_having_problems;
}
