// Stand-in for the application framework's SignInRules: the pages and fields of the sign-in dialog and the checks made before a page is sent
package ApplicationFramework.UserInterface.signin;

import java.util.regex.Pattern;

/**
 * The sign-in dialog's layout and checks. Its three pages (tabs) are 0 sign in, 1 create account,
 * 2 reset password; its 13 fields are, by index: 0 user name or e-mail, 1 password (page 0);
 * 2 e-mail, 3 user name, 4 first name, 5 last name, 6 country, 7 password, 8 repeated password
 * (page 1); 9 user name or e-mail, 10 reset code, 11 new password, 12 repeated password (page 2).
 * The validation codes are {@link #VALID} and the {@code MISSING_...}/{@code BAD_...} codes below.
 */
public final class SignInRules {
    public static final int FIELD_COUNT = 13;

    public static final int VALID = 0;
    public static final int MISSING_USER_NAME = 1;
    public static final int MISSING_PASSWORD = 2;
    public static final int BAD_EMAIL = 3;
    public static final int BAD_USER_NAME = 4;
    public static final int SHORT_PASSWORD = 5;
    public static final int PASSWORDS_DIFFER = 6;
    public static final int MISSING_COUNTRY = 7;
    public static final int MISSING_RESET_CODE = 8;
    public static final int MISSING_NAME = 9;

    public static final int MIN_PASSWORD_LENGTH = 8;

    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z0-9_-]{3,20}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private SignInRules() {
    }

    /** The page the dialog opens on: create account when asked, else sign in. */
    public static int initialTab(boolean createMode) {
        return createMode ? 1 : 0;
    }

    /** The page the field is on. */
    public static int tabOf(int field) {
        if (field < 2) {
            return 0;
        }
        return field < 9 ? 1 : 2;
    }

    /** Whether the field takes a password (its text is hidden): fields 1, 7, 8, 11 and 12. */
    public static boolean isPasswordField(int field) {
        return field == 1 || field == 7 || field == 8 || field == 11 || field == 12;
    }

    /** The field that gets the focus when the page is shown. */
    public static int firstField(int tab) {
        return switch (tab) {
            case 1 -> 2;
            case 2 -> 9;
            default -> 0;
        };
    }

    /**
     * Whether the field may be edited: the reset code and the new passwords only once a reset code
     * was sent.
     */
    public static boolean isFieldEnabled(int field, boolean resetCodeSent) {
        return field < 10 || resetCodeSent;
    }

    /** Checks a user name before its availability is asked (field 3) or a reset code is sent (field 9). */
    public static ValidationResult validateUserName(String userName) {
        if (blank(userName)) {
            return ValidationResult.invalid(MISSING_USER_NAME, 3);
        }
        return ValidationResult.valid();
    }

    public static ValidationResult validateSignIn(SignInInput input) {
        if (blank(input.userName())) {
            return ValidationResult.invalid(MISSING_USER_NAME, 0);
        }
        if (input.password() == null || input.password().length == 0) {
            return ValidationResult.invalid(MISSING_PASSWORD, 1);
        }
        return ValidationResult.valid();
    }

    public static ValidationResult validateRegistration(RegistrationInput input) {
        if (blank(input.email()) || !EMAIL.matcher(input.email().strip()).matches()) {
            return ValidationResult.invalid(BAD_EMAIL, 2);
        }
        if (blank(input.userName())) {
            return ValidationResult.invalid(MISSING_USER_NAME, 3);
        }
        if (!USER_NAME.matcher(input.userName().strip()).matches()) {
            return ValidationResult.invalid(BAD_USER_NAME, 3);
        }
        if (blank(input.firstName())) {
            return ValidationResult.invalid(MISSING_NAME, 4);
        }
        if (blank(input.lastName())) {
            return ValidationResult.invalid(MISSING_NAME, 5);
        }
        if (blank(input.country())) {
            return ValidationResult.invalid(MISSING_COUNTRY, 6);
        }
        return checkPasswords(input.password(), input.confirmation(), 7, 8);
    }

    public static ValidationResult validateReset(ResetInput input) {
        if (blank(input.userName())) {
            return ValidationResult.invalid(MISSING_USER_NAME, 9);
        }
        if (blank(input.resetCode())) {
            return ValidationResult.invalid(MISSING_RESET_CODE, 10);
        }
        return checkPasswords(input.password(), input.confirmation(), 11, 12);
    }

    private static ValidationResult checkPasswords(char[] password, char[] confirmation, int field, int repeated) {
        if (password == null || password.length < MIN_PASSWORD_LENGTH) {
            return ValidationResult.invalid(SHORT_PASSWORD, field);
        }
        if (!java.util.Arrays.equals(password, confirmation)) {
            return ValidationResult.invalid(PASSWORDS_DIFFER, repeated);
        }
        return ValidationResult.valid();
    }

    private static boolean blank(String value) {
        return value == null || value.isBlank();
    }
}
