/*
 * Holds drawable resource ids as mutable static ints: three literal values, then onboarding
 * backgrounds read from onboarding.R when the class initialises, so every reader sees whatever is
 * currently assigned.
 */
package app.viewids;

public final class DrawableIds {
  public static int drawableId1 = 2131231309;
  public static int drawableId2 = 2131231310;
  public static int drawableId3 = 2131231311;

  /** Backgrounds the onboarding carousel cross-fades between its pages. */
  public static int BACKGROUND_UPLOAD_PHOTOS = onboarding.R.drawable.onboarding_background_upload_photos;
  public static int BACKGROUND_SHARE_CONTENT = onboarding.R.drawable.onboarding_background_share_content;
  public static int BACKGROUND_DOWNLOAD_ALBUMS = onboarding.R.drawable.onboarding_background_download_albums;
}
