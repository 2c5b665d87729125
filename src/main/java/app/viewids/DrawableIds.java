package app.viewids;

/**
 * Static, non-final fields that any code may reassign while running.
 */
public final class DrawableIds {
  public static int drawableId1 = 2131231309;
  public static int drawableId2 = 2131231310;
  public static int drawableId3 = 2131231311;
}
