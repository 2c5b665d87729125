/*
 * Layout resource ids from resources.R that the view bindings hand to the inflater, one per
 * layout.
 */
package resources;

/**
 * Layouts inflated by the app.binding view bindings.
 */
public final class LayoutIds {
    public static int hostLayout = resources.R.layout.host_layout;

    public static int listLayout = resources.R.layout.list_layout;

    public static int mainLayout = resources.R.layout.main_layout;

    public static int searchLayout = resources.R.layout.search_layout;
}
