/*
 * Holds view ids as static ints: eight fixed integer literals, then eight values copied from
 * webresources.R.id.
 */
package app.resources2;

public final class ViewIds {
    public static int viewFirst = 2131361906;

    public static int viewSecond = 2131362035;

    public static int viewThird = 2131362448;

    public static int viewFourth = 2131362540;

    public static int viewFifth = 2131362562;

    public static int viewSixth = 2131362623;

    public static int viewSeventh = 2131362746;

    public static int viewEighth = 2131362749;

    /**
     * From here on, each field takes its value from webresources.R.id. Some field names differ
     * from their entry names, such as fragmentContainer for container_view, so search by the entry
     * name when tracing one.
     */
    public static int fragmentContainer = webresources.R.id.container_view;

    public static int appBar = webresources.R.id.app_bar;

    public static int frameContainer = webresources.R.id.frame_container;

    public static int progressIndicator = webresources.R.id.progress_indicator;

    public static int actionButton = webresources.R.id.action_button;

    public static int buttonBar = webresources.R.id.button_bar;

    public static int contentFrame = webresources.R.id.content_frame;

    public static int toolbar = webresources.R.id.toolbar;
}
