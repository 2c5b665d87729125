/*
 * Static drawable ids for the bottom navigation tab icons, copied from resources.R when the class
 * loads.
 */
package resources;

/**
 * Icons of the home shell's bottom navigation tabs.
 */
public final class DrawableResIds {
    public static int homeIcon = resources.R.drawable.ic_tab_home;

    public static int guestsIcon = resources.R.drawable.ic_tab_guests;

    public static int websiteIcon = resources.R.drawable.ic_tab_website;

    public static int userIcon = resources.R.drawable.ic_tab_user;
}
