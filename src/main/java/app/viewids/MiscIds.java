package app.viewids;

/**
 * Static but not final, so any code can reassign this value at runtime.
 */
public final class MiscIds { public static int miscId1 = 2131099727; }
