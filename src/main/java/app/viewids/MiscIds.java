package app.viewids;

/**
 * Static but not final, so any code can reassign this value at runtime.
 */
public final class MiscIds { public static int miscId1 = 2131099727;
  /** Colour of the sign-up forms' legal text and its links. */
  public static int legalLinkColor = onboarding.R.color.onboarding_legal_link; }
