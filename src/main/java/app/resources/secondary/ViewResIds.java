/*
 * Gives the camera and editor view ids readable names by copying each from secondary.ViewResIds
 * when this class initialises. The fields are plain static ints, not final, so they are not
 * compile-time constants: Java code cannot use them as switch case labels and must compare them
 * with if, and an assignment anywhere would change the id every later lookup uses. The number
 * after viewId follows the names' case-sensitive string order, not any meaning in the name.
 */
package app.resources.secondary;

/**
 * The camera screens' view ids under the names their bindings use; the numbers are secondary.ViewResIds'
 * (taken in the names' alphabetical order) and are pinned to the ids in res/values/public_editor.xml.
 */
public final class ViewResIds {
    /**
     * colorLayout is first in order and takes viewId1; viewImageList, the last, takes viewId72, so
     * the class holds 72 aliases.
     */
    public static int colorLayout = secondary.ViewResIds.viewId1;

    public static int colorPicker = secondary.ViewResIds.viewId2;

    public static int croutons = secondary.ViewResIds.viewId3;

    /**
     * editTools comes before editorDivider1 because uppercase T sorts before lowercase o, which
     * gives it viewId4.
     */
    public static int editTools = secondary.ViewResIds.viewId4;

    /**
     * The editorDivider, editorImage and editorPanel groups follow in order, each numbered from 1
     * upward, so editorPanel1 to editorPanel5 are viewId9 to viewId13.
     */
    public static int editorDivider1 = secondary.ViewResIds.viewId5;

    public static int editorDivider2 = secondary.ViewResIds.viewId6;

    public static int editorImage1 = secondary.ViewResIds.viewId7;

    public static int editorImage2 = secondary.ViewResIds.viewId8;

    public static int editorPanel1 = secondary.ViewResIds.viewId9;

    public static int editorPanel2 = secondary.ViewResIds.viewId10;

    public static int editorPanel3 = secondary.ViewResIds.viewId11;

    public static int editorPanel4 = secondary.ViewResIds.viewId12;

    public static int editorPanel5 = secondary.ViewResIds.viewId13;

    /**
     * filter1 to filter10 occupy viewId14 to viewId23 in string order, so filter10 sits second
     * with viewId15 and filter9 is last with viewId23; a filter's number and its viewId differ by
     * no fixed offset.
     */
    public static int filter1 = secondary.ViewResIds.viewId14;

    public static int filter10 = secondary.ViewResIds.viewId15;

    public static int filter2 = secondary.ViewResIds.viewId16;

    public static int filter3 = secondary.ViewResIds.viewId17;

    public static int filter4 = secondary.ViewResIds.viewId18;

    public static int filter5 = secondary.ViewResIds.viewId19;

    public static int filter6 = secondary.ViewResIds.viewId20;

    public static int filter7 = secondary.ViewResIds.viewId21;

    public static int filter8 = secondary.ViewResIds.viewId22;

    public static int filter9 = secondary.ViewResIds.viewId23;

    public static int filterLayout = secondary.ViewResIds.viewId24;

    public static int fontList = secondary.ViewResIds.viewId25;

    public static int fragmentContainer = secondary.ViewResIds.viewId26;

    public static int gpButton = secondary.ViewResIds.viewId27;

    public static int gpButtonImage = secondary.ViewResIds.viewId28;

    public static int headerBack = secondary.ViewResIds.viewId29;

    public static int headerLayout = secondary.ViewResIds.viewId30;

    public static int headerTitle = secondary.ViewResIds.viewId31;

    /**
     * imageCaptureButton, imageCaptureFlashButton and imageCaptureSurface are viewId32 to
     * viewId34; videoCaptureButton and its two timer ids come much later, at viewId66 to viewId68,
     * because v sorts after i.
     */
    public static int imageCaptureButton = secondary.ViewResIds.viewId32;

    public static int imageCaptureFlashButton = secondary.ViewResIds.viewId33;

    public static int imageCaptureSurface = secondary.ViewResIds.viewId34;

    /**
     * ivBoxAdImage and ivBoxAdLabelWrapper come before ivBoxImage because uppercase A sorts before
     * uppercase I.
     */
    public static int ivBoxAdImage = secondary.ViewResIds.viewId35;

    public static int ivBoxAdLabelWrapper = secondary.ViewResIds.viewId36;

    public static int ivBoxImage = secondary.ViewResIds.viewId37;

    public static int layoutHeaderButton = secondary.ViewResIds.viewId38;

    public static int layoutHeaderTitle = secondary.ViewResIds.viewId39;

    public static int layoutHeaderWrapper = secondary.ViewResIds.viewId40;

    public static int layoutOverlay = secondary.ViewResIds.viewId41;

    public static int layoutOverlayList = secondary.ViewResIds.viewId42;

    public static int middleView = secondary.ViewResIds.viewId43;

    public static int overlayContainer = secondary.ViewResIds.viewId44;

    public static int overlayDivider = secondary.ViewResIds.viewId45;

    public static int overlayFirstImage = secondary.ViewResIds.viewId46;

    public static int overlaySecondImage = secondary.ViewResIds.viewId47;

    public static int photoBoxPanel = secondary.ViewResIds.viewId48;

    public static int photoEditorEditTextLayout = secondary.ViewResIds.viewId49;

    public static int pickerLayout = secondary.ViewResIds.viewId50;

    public static int preferenceImage = secondary.ViewResIds.viewId51;

    public static int progressSeekbar = secondary.ViewResIds.viewId52;

    public static int rangeSeekbar = secondary.ViewResIds.viewId53;

    /**
     * A name that extends another sorts right after it: rangeSeekbar is viewId53 and
     * rangeSeekbarDecorator is viewId54, just as viewDivider and viewDivider2 are viewId70 and
     * viewId71.
     */
    public static int rangeSeekbarDecorator = secondary.ViewResIds.viewId54;

    public static int rootLayoutOverlay = secondary.ViewResIds.viewId55;

    public static int rvColor = secondary.ViewResIds.viewId56;

    public static int rvPhotoEditorPhoto = secondary.ViewResIds.viewId57;

    public static int singleImage = secondary.ViewResIds.viewId58;

    public static int tips = secondary.ViewResIds.viewId59;

    public static int toolbarLayout = secondary.ViewResIds.viewId60;

    /**
     * trimmerContainer, trimmerLoader, trimmerPlayerView and trimmerView run from viewId61 to
     * viewId64, then trimmingText takes viewId65, since e sorts before i.
     */
    public static int trimmerContainer = secondary.ViewResIds.viewId61;

    public static int trimmerLoader = secondary.ViewResIds.viewId62;

    public static int trimmerPlayerView = secondary.ViewResIds.viewId63;

    public static int trimmerView = secondary.ViewResIds.viewId64;

    public static int trimmingText = secondary.ViewResIds.viewId65;

    public static int videoCaptureButton = secondary.ViewResIds.viewId66;

    public static int videoCaptureTimer = secondary.ViewResIds.viewId67;

    public static int videoCaptureTimerProgress = secondary.ViewResIds.viewId68;

    public static int videoRetakeButton = secondary.ViewResIds.viewId69;

    public static int viewDivider = secondary.ViewResIds.viewId70;

    public static int viewDivider2 = secondary.ViewResIds.viewId71;

    public static int viewImageList = secondary.ViewResIds.viewId72;
}
