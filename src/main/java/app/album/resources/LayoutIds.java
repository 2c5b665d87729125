/*
 * Gathers layout int values for the album screens. Nine final fields at the top and eight final
 * fields for the grid and activity tabs come from album.R.layout entries. The twenty-nine
 * non-final fields between them get fixed numbers from the static initializer when the class first
 * loads. None of the fields reads another, so neither their declaration order nor the order of
 * assignment carries any meaning.
 */
package app.album.resources;

public final class LayoutIds {
    public static final int tabbedFragment = album.R.layout.album_tabbed_fragment;
    public static final int recyclerList = album.R.layout.feed_recycler_list;
    public static final int feed = album.R.layout.feed_photo;
    public static final int avatarRow = album.R.layout.feed_avatar_row;
    public static final int guestRow = album.R.layout.feed_guest_row;
    /**
     * photoFeedItem and videoFeedItem point at the feed_uploading_* layouts, while
     * videoFeedPlaceholder points at feed_video, so choose by the resource entry rather than by
     * the field name.
     */
    public static final int photoFeedItem = album.R.layout.feed_uploading_photo;
    public static final int videoFeedItem = album.R.layout.feed_uploading_video;
    public static final int videoFeedPlaceholder = album.R.layout.feed_video;
    public static final int hiddenContentList = album.R.layout.feed_hidden_content_list;
    /**
     * Non-final and set only in the static initializer, so they are not compile-time constants and
     * callers read their values at run time.
     */
    public static int layoutA;
    public static int layoutB;
    public static int layoutC;
    public static int layoutD;
    public static int layoutE;
    public static int layoutF;
    public static int layoutG;
    public static int layoutH;
    public static int layoutI;
    public static int layoutJ;
    public static int layoutK;
    public static int layoutL;
    public static int layoutM;
    public static int layoutN;
    public static int layoutO;
    public static int layoutP;
    public static int layoutQ;
    public static int layoutR;
    public static int layoutS;
    public static int layoutT;
    public static int layoutU;
    public static int layoutUpperA;
    public static int layoutUpperB;
    public static int layoutUpperC;
    public static int layoutV;
    public static int layoutW;
    public static int layoutX;
    public static int layoutY;
    public static int layoutZ;

    static {
        layoutA = 2131558441;
        layoutB = 2131558442;
        layoutC = 2131558456;
        layoutD = 2131558464;
        layoutE = 2131558504;
        layoutF = 2131558505;
        layoutG = 2131558506;
        layoutH = 2131558507;
        layoutI = 2131558510;
        layoutJ = 2131558514;
        layoutK = 2131558640;
        layoutL = 2131558641;
        layoutM = 2131558642;
        layoutN = 2131558643;
        layoutO = 2131558644;
        layoutP = 2131558645;
        layoutQ = 2131558646;
        layoutR = 2131558647;
        layoutS = 2131558648;
        layoutT = 2131558649;
        layoutU = 2131558650;
        layoutV = 2131558651;
        layoutW = 2131558652;
        layoutX = 2131558653;
        layoutY = 2131558654;
        layoutZ = 2131558655;
        // The three layoutUpper* fields are assigned after layoutZ, although they are declared
        // between layoutU and layoutV; each is written exactly once, so this order has no effect.
        layoutUpperA = 2131558656;
        layoutUpperB = 2131558657;
        layoutUpperC = 2131558686;
    }

    // Grid and activity tabs.
    public static final int cardContainer = album.R.layout.tabs_card_container;
    public static final int detailRow = album.R.layout.tabs_detail_row;
    public static final int progressImage = album.R.layout.tabs_progress_image;
    public static final int profileCard = album.R.layout.tabs_profile_card;
    public static final int recyclerContent = album.R.layout.tabs_recycler_content;
    public static final int recyclerPanel = album.R.layout.tabs_recycler_panel;
    public static final int hiddenContent = album.R.layout.tabs_hidden_content;
    public static final int collapsingScreen = album.R.layout.collapsing_screen;
}
