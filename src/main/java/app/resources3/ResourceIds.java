/*
 * Holds view identifiers as public static int fields, split into two groups: a run of letter-named
 * fields set from fixed literals, then named fields each copied from app.R.id. None of the fields
 * is final, so an assignment anywhere changes what every later reader sees. The class has no
 * methods and only supplies values. Two names read the same R entry: fragmentContainer and
 * navHostFragment both hold R.id.fragment_container, so they are equal unless one of them is
 * reassigned.
 */
package app.resources3;

public final class ResourceIds {

  /**
   * In this literal block the values rise strictly in declaration order, so no two letter-named
   * fields share a value.
   */
  public static int a = 2131361870;
  public static int b = 2131361872;
  public static int c = 2131361873;
  public static int d = 2131361877;
  public static int e = 2131361881;
  public static int f = 2131361888;
  public static int g = 2131361889;
  public static int h = 2131361892;
  public static int i = 2131361893;
  public static int j = 2131361906;
  public static int k = 2131361909;
  public static int l = 2131361917;
  public static int m = 2131361919;
  public static int n = 2131361929;
  public static int o = 2131361930;
  public static int p = 2131361935;
  public static int q = 2131361958;
  public static int r = 2131361980;
  public static int s = 2131361993;
  public static int t = 2131361999;
  public static int u = 2131362010;
  public static int v = 2131362013;
  public static int w = 2131362015;
  public static int x = 2131362018;
  public static int y = 2131362019;
  public static int z = 2131362020;
  public static int A = 2131362027;
  public static int B = 2131362030;
  public static int C = 2131362042;
  public static int D = 2131362064;
  public static int E = 2131362072;
  public static int F = 2131362093;
  public static int G = 2131362114;
  public static int H = 2131362122;
  public static int I = 2131362125;
  public static int J = 2131362250;
  public static int K = 2131362251;
  public static int L = 2131362270;
  public static int M = 2131362272;
  public static int N = 2131362274;
  public static int O = 2131362275;
  public static int P = 2131362279;
  public static int Q = 2131362307;
  public static int R = 2131362327;
  public static int S = 2131362351;
  public static int T = 2131362352;
  public static int U = 2131362353;
  public static int V = 2131362354;
  public static int W = 2131362359;
  public static int X = 2131362365;
  public static int Y = 2131362371;
  public static int Z = 2131362441;
  /**
   * After Z, the names go on as a letter followed by 0, from a0 to B0, and the values keep rising.
   */
  public static int a0 = 2131362448;
  public static int b0 = 2131362481;
  public static int c0 = 2131362483;
  public static int d0 = 2131362485;
  public static int e0 = 2131362538;
  public static int f0 = 2131362540;
  public static int g0 = 2131362612;
  public static int h0 = 2131362613;
  public static int i0 = 2131362640;
  public static int j0 = 2131362641;
  public static int k0 = 2131362676;
  public static int l0 = 2131362679;
  public static int m0 = 2131362680;
  public static int n0 = 2131362681;
  public static int o0 = 2131362682;
  public static int p0 = 2131362683;
  public static int q0 = 2131362684;
  public static int r0 = 2131362743;
  public static int s0 = 2131362746;
  public static int t0 = 2131362749;
  public static int u0 = 2131362786;
  public static int v0 = 2131362788;
  public static int w0 = 2131362793;
  public static int x0 = 2131362795;
  public static int y0 = 2131362796;
  public static int z0 = 2131362798;
  public static int A0 = 2131362829;
  public static int B0 = 2131362830;

  /**
   * From here on each value is read from app.R.id, so it follows the generated ids rather than a
   * fixed number.
   */
  public static int bottomNav = app.R.id.bottom_nav;

  public static int backButton = app.R.id.back_button;

  public static int fragmentContainer = app.R.id.fragment_container;

  public static int frame = app.R.id.frame;

  /** The home shell's nav host (the host layout's fragment container), tab destinations and menu items. */
  public static int navHostFragment = app.R.id.fragment_container;
  /**
   * The destination fields and the menu-item fields read different R names, and distinct R.id
   * names get distinct values. For example, weddingWebsiteFragment and weddingWebsiteMenuItem
   * never compare equal, so any code that matches a selected item to a destination has to map one
   * to the other.
   */
  public static int homeFragment = app.R.id.home_fragment;
  public static int guestsFragment = app.R.id.guests_fragment;
  public static int weddingWebsiteFragment = app.R.id.wedding_website_fragment;
  public static int userProfile = app.R.id.user_profile;
  public static int weddingWebsiteMenuItem = app.R.id.wedding_website_menu_item;
  public static int userProfileMenuItem = app.R.id.user_profile_menu_item;

  /**
   * recyclerView, mainRecyclerView and recycler are three separate ids, so a view lookup made with
   * one of them will not find a view tagged with another.
   */
  public static int recyclerView = app.R.id.recycler_view;

  public static int appBar = app.R.id.app_bar;

  public static int emptyText = app.R.id.empty_text;

  public static int progress = app.R.id.progress;

  public static int toolbar = app.R.id.toolbar;

  public static int button = app.R.id.button;

  public static int editText = app.R.id.edit_text;

  public static int mainRecyclerView = app.R.id.main_recycler_view;

  public static int icon = app.R.id.icon;

  public static int searchEditText = app.R.id.search_edit_text;

  public static int contentLayout = app.R.id.content_layout;

  public static int divider = app.R.id.divider;

  public static int searchIcon = app.R.id.search_icon;

  public static int searchButton = app.R.id.search_button;

  /**
   * title is separate from headerTitle, cardTitle and the other text ids below, so each view needs
   * the exact name its layout uses.
   */
  public static int title = app.R.id.title;

  public static int recycler = app.R.id.recycler;

  /** The profile layouts' views (profile_card, profile_header). */
  public static int headerTitle = app.R.id.header_title;
  /**
   * collapsingToolbar, coordinator and the other profile fields each read their own R.id entry. A
   * profile layout view can only be found under the id that the layout assigns to it.
   */
  public static int collapsingToolbar = app.R.id.collapsing_toolbar;
  public static int container = app.R.id.container;
  public static int coordinator = app.R.id.coordinator;
  public static int subtitleText = app.R.id.subtitle_text;
  public static int dateText = app.R.id.date_text;
  public static int detailText = app.R.id.detail_text;
  public static int avatar = app.R.id.avatar;
  public static int content = app.R.id.content;
  public static int details = app.R.id.details;
  public static int card = app.R.id.card;
  public static int cardTitle = app.R.id.card_title;
  public static int headerImage = app.R.id.header_image;
  public static int nameText = app.R.id.name_text;
  public static int header = app.R.id.header;

  /**
   * guests is its own id and differs from guestsFragment, which is the destination id declared
   * above.
   */
  public static int guests = app.R.id.guests;

  public static int headerText = app.R.id.header_text;

  public static int leftPanel = app.R.id.left_panel;

  public static int rightPanel = app.R.id.right_panel;

  public static int itemProgress = app.R.id.item_progress;

  public static int secondaryText = app.R.id.secondary_text;

  public static int itemDate = app.R.id.item_date;

  public static int itemImage = app.R.id.item_image;

  public static int footer = app.R.id.footer;

  public static int footerText = app.R.id.footer_text;

  public static int statusText = app.R.id.status_text;

  public static int badge = app.R.id.badge;

  /**
   * includedHeader and includedFooter are ids separate from header and footer, so the outer
   * included view and any inner view need different lookups.
   */
  public static int includedHeader = app.R.id.included_header;

  public static int includedFooter = app.R.id.included_footer;
}
