package app.colors;

import java.util.List;

import mp.p_2;

import org.jetbrains.annotations.NotNull;

public final class ColorPalette {

    @NotNull
    public static final List<String> HEX_COLORS = p_2.n(new String[]{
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
}
