package ids;

/**
 * View ids looked up by the app.ui.bindings view bindings.
 */
public final class ViewIds {
    public static int viewHeader = app.R.id.view_header;

    public static int viewIcon = app.R.id.view_icon;

    public static int viewSwitch = app.R.id.view_switch;

    public static int viewBanner = app.R.id.view_banner;

    public static int viewCard = app.R.id.view_card;

    public static int viewHint = app.R.id.view_hint;

    public static int viewCaption = app.R.id.view_caption;
}
