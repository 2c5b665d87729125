/*
 * Checks passwords against one regular expression through the shared PasswordValidator instance,
 * which is exposed as the interface constant validator.
 */
package validation;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

public interface PasswordRules {
    @NotNull
    PasswordValidator validator = PasswordValidator.INSTANCE;

    final class PasswordValidator {

        public static final PasswordValidator INSTANCE = new PasswordValidator();

        public final boolean isValid(String str) {
            // The lookaheads require 8 to 48 characters, including a lowercase letter, an
            // uppercase letter and a digit, and \S* rejects any whitespace. "Abcdefg1" passes;
            // "Abc def1" fails.
            String pattern = "(?=^.{8,48}$)(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)\\S*$";

            // A null input returns false, and Regex.matches requires the whole string to match.
            return str != null ? new Regex(pattern).matches(str) : false;
        }
    }
}
