// Stand-in for the application framework's SignInTexts: the texts of the sign-in dialog by index, its countries, and which text tells each status
package ApplicationFramework.UserInterface.signin;

import ApplicationFramework.UserInterface.auth.AccountService;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The sign-in dialog's texts, by index: 1 to 3 the page titles, 4 to 12 the field labels, 13 and
 * 14 the check and send-code buttons, 15 the account rules, 16 to 28 the validation and result
 * messages, 29 the warning after a password reset, 30 and 31 why fields are disabled, 32 and up
 * the server's other answers. {@link #messageIndex} gives the text of a validation code
 * ({@link SignInRules}), {@link #statusMessageIndex} that of a server status ({@link AccountService}).
 */
public final class SignInTexts {
    private static final List<String> ENGLISH = List.of(
            "Sign in",
            "Sign in",
            "Create account",
            "Reset password",
            "User name or e-mail address",
            "Password",
            "Repeat password",
            "User name",
            "First name",
            "Last name",
            "Country",
            "Reset code",
            "E-mail address",
            "Check availability",
            "Send reset code",
            "By creating an account you accept the rules of the online service.",
            "Please enter your user name.",
            "Please enter your password.",
            "Please enter a valid e-mail address.",
            "A user name has 3 to 20 letters, digits, '-' or '_'.",
            "A password has at least 8 characters.",
            "The two passwords differ.",
            "Please choose your country.",
            "Please enter the reset code you were sent.",
            "Please enter your first and last name.",
            "This user name is free.",
            "This user name is taken.",
            "The user name, password or reset code is wrong.",
            "The request could not be made; please try again in a moment.",
            "Your password was changed. From now on, sign in with the new one.",
            "Please wait until the request has ended.",
            "Send yourself a reset code first.",
            "The server could not be reached; please try again later.",
            "Too many failed attempts; please wait a minute.",
            "This e-mail address belongs to an account already.");

    private SignInTexts() {
    }

    /** The dialog's texts by index (in English whatever the localization). */
    public static List<String> messages(Object localization) {
        return ENGLISH;
    }

    /** The codes of the countries (ISO 3166), in the order of their names. */
    public static List<String> countryLabels(Object localization) {
        return new ArrayList<>(countryValues(localization).keySet());
    }

    /** The name of each country by its code, ordered by name. */
    public static Map<String, String> countryValues(Object localization) {
        Locale shown = Locale.ENGLISH;
        Collator collator = Collator.getInstance(shown);
        List<String> codes = new ArrayList<>(List.of(Locale.getISOCountries()));
        codes.sort(Comparator.comparing((String code) -> Locale.of("", code).getDisplayCountry(shown), collator));
        Map<String, String> names = new LinkedHashMap<>();
        for (String code : codes) {
            names.put(code, Locale.of("", code).getDisplayCountry(shown));
        }
        return names;
    }

    public static Locale currentLocale() {
        return Locale.getDefault();
    }

    /** The position of the locale's country among {@link #countryLabels}, or 0 when it is not there. */
    public static int defaultCountry(Object localization, Locale locale) {
        int index = locale == null ? -1 : countryLabels(localization).indexOf(locale.getCountry());
        return Math.max(0, index);
    }

    /** The text of a validation code; -1 for {@link SignInRules#VALID}. */
    public static int messageIndex(int code) {
        return switch (code) {
            case SignInRules.VALID -> -1;
            case SignInRules.MISSING_USER_NAME -> 16;
            case SignInRules.MISSING_PASSWORD -> 17;
            case SignInRules.BAD_EMAIL -> 18;
            case SignInRules.BAD_USER_NAME -> 19;
            case SignInRules.SHORT_PASSWORD -> 20;
            case SignInRules.PASSWORDS_DIFFER -> 21;
            case SignInRules.MISSING_COUNTRY -> 22;
            case SignInRules.MISSING_RESET_CODE -> 23;
            case SignInRules.MISSING_NAME -> 24;
            default -> 28;
        };
    }

    /** Whether the server's status is about the user name (so the user-name field is marked). */
    public static boolean isUserNameStatus(int status) {
        return status == AccountService.USER_NAME_TAKEN || status == AccountService.USER_NAME_INVALID;
    }

    /** The text of a server status; -1 for {@link AccountService#OK}. */
    public static int statusMessageIndex(int status) {
        return switch (status) {
            case AccountService.OK -> -1;
            case AccountService.USER_NAME_FREE -> 25;
            case AccountService.USER_NAME_TAKEN -> 26;
            case AccountService.USER_NAME_INVALID -> 19;
            case AccountService.WRONG_CREDENTIALS, AccountService.WRONG_RESET_CODE, AccountService.UNKNOWN_USER -> 27;
            case AccountService.TOO_MANY_ATTEMPTS -> 33;
            case AccountService.EMAIL_IN_USE -> 34;
            default -> 32;
        };
    }
}
