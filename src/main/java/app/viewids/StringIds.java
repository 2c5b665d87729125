package app.viewids;

/**
 * Static, non-final ints. Each read fetches the current value, so these cannot be switch case
 * labels and any code may reassign them. The numbers in the field names do not follow value order:
 * stringId27 onward holds smaller values than stringId1 to stringId26. Nothing here depends on
 * that order.
 */
public final class StringIds {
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
  public static int SHARE_PHOTOS_DESCRIPTION = onboarding.R.string.onboarding_share_photos;
  public static int CONTROL_ACCESS_DESCRIPTION = onboarding.R.string.onboarding_control_access;
  public static int DOWNLOAD_ALBUM_DESCRIPTION = onboarding.R.string.onboarding_download_album;

  /** Legal text of the sign-up forms (HTML with "terms:" and "privacy:" links) and the GDPR consent dialog. */
  public static int legalTextUs = onboarding.R.string.onboarding_legal_text_us;
  public static int legalTextIn = onboarding.R.string.onboarding_legal_text_in;
  public static int legalTextDefault = onboarding.R.string.onboarding_legal_text_default;
  public static int gdprDialogTitle = onboarding.R.string.onboarding_gdpr_dialog_title;
  public static int gdprAcceptButton = onboarding.R.string.onboarding_gdpr_accept;
  public static int gdprDeclineButton = onboarding.R.string.onboarding_gdpr_decline;
}
