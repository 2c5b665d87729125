/*
 * Exposes view ids from app.R.id as public static int fields of one final class, so code can name
 * a view through ViewIds instead of the resource class. Each field takes its id once, when the
 * class is initialized.
 */
package ids;

/**
 * View ids looked up by the app.ui.bindings view bindings.
 */
public final class ViewIds {
    /**
     * The fields are static but not final, so they are not compile-time constants. Each read
     * fetches the field's current value instead of having the number inlined, and any code may
     * reassign it.
     */
    public static int viewHeader = app.R.id.view_header;

    public static int viewIcon = app.R.id.view_icon;

    public static int viewSwitch = app.R.id.view_switch;

    public static int viewBanner = app.R.id.view_banner;

    public static int viewCard = app.R.id.view_card;

    public static int viewHint = app.R.id.view_hint;

    public static int viewCaption = app.R.id.view_caption;

    public static int viewTitle = app.R.id.view_title;

    public static int viewSubtitle = app.R.id.view_subtitle;

    public static int viewImage = app.R.id.view_image;

    public static int viewList = app.R.id.view_list;

    public static int viewEmpty = app.R.id.view_empty;

    public static int viewBadge = app.R.id.view_badge;

    public static int viewDivider = app.R.id.view_divider;

    public static int viewPager = app.R.id.view_pager;

    public static int viewProgress = app.R.id.view_progress;

    public static int viewRoot = app.R.id.view_root;

    public static int viewMenu = app.R.id.view_menu;

    public static int viewInput = app.R.id.view_input;

    public static int viewError = app.R.id.view_error;

    public static int viewDate = app.R.id.view_date;

    public static int viewPrice = app.R.id.view_price;

    public static int viewCheck = app.R.id.view_check;

    public static int viewDialog = app.R.id.view_dialog;

    public static int viewSpinner = app.R.id.view_spinner;

    public static int viewFooter = app.R.id.view_footer;

    public static int viewPrimaryText = app.R.id.view_primary_text;

    public static int viewToolbar = app.R.id.view_toolbar;

    public static int viewTabs = app.R.id.view_tabs;

    public static int viewLabel = app.R.id.view_label;

    public static int viewSheet = app.R.id.view_sheet;

    public static int viewOverlay = app.R.id.view_overlay;

    public static int viewGallery = app.R.id.view_gallery;
}
