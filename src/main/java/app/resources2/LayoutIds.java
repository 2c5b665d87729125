/*
 * Holds two fixed integer literals and two layout ids copied from webresources.R.layout, all as
 * reassignable static ints.
 */
package app.resources2;

public final class LayoutIds {
    public static int layoutFirst = 2131558460;

    public static int layoutSecond = 2131558520;

    public static int containerLayout = webresources.R.layout.container_layout;

    public static int activityLayout = webresources.R.layout.layout_website;
}
