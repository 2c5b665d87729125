/*
 * Declares a contract that takes a Context, formats an int for a Locale, and returns a Locale.
 */
package app.language2;

import android.content.Context;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public interface LocaleSupport {
    void attachContext(@NotNull Context context);

    @NotNull String formatString(@NotNull Locale locale, int value);

    Locale getLocale();
}
