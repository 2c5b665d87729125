package app.colors;

import java.util.List;


import org.jetbrains.annotations.NotNull;

public final class ColorPalette {

    @NotNull
    public static final List<String> HEX_COLORS = java.util.Arrays.asList(new String[]{
            "#E5CCCC",
            "#C097A0",
            "#BCB0B5",
            "#9AAAB0",
            "#C7C9C0",
            "#EAD6C3",
            "#EAB6AD"
    });

    @NotNull
    public static final List<String> getHexColors() {
        return HEX_COLORS;
    }

    /** The avatar colour of a user: one of the palette's colours, chosen by the user's id. */
    public static int getPaletteColor(int userId) {
        return android.graphics.Color.parseColor(HEX_COLORS.get(Math.abs(userId % HEX_COLORS.size())));
    }
}
