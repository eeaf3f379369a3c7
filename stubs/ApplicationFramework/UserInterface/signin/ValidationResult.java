// Stand-in for the application framework's ValidationResult: whether a sign-in page may be sent, and what is wrong with its fields
package ApplicationFramework.UserInterface.signin;

import java.util.Arrays;

/**
 * The outcome of checking a page before it is sent: valid, or a code (see
 * {@link SignInRules}) with, for each of the dialog's fields, a state (1 = wrong) and a message code
 * (0 = the page's message).
 */
public final class ValidationResult {
    private static final ValidationResult VALID = new ValidationResult(SignInRules.VALID, new int[SignInRules.FIELD_COUNT],
            new int[SignInRules.FIELD_COUNT]);

    private final int code;
    private final int[] fieldStates;
    private final int[] fieldMessages;

    private ValidationResult(int code, int[] fieldStates, int[] fieldMessages) {
        this.code = code;
        this.fieldStates = fieldStates;
        this.fieldMessages = fieldMessages;
    }

    public static ValidationResult valid() {
        return VALID;
    }

    /** A failure with the code, the given field marked wrong with the same code as its message. */
    public static ValidationResult invalid(int code, int field) {
        int[] states = new int[SignInRules.FIELD_COUNT];
        int[] messages = new int[SignInRules.FIELD_COUNT];
        states[field] = 1;
        messages[field] = code;
        return new ValidationResult(code, states, messages);
    }

    public boolean isValid() {
        return code == SignInRules.VALID;
    }

    public int getCode() {
        return code;
    }

    public int[] getFieldStates() {
        return fieldStates.clone();
    }

    public int[] getFieldMessages() {
        return fieldMessages.clone();
    }

    @Override
    public String toString() {
        return isValid() ? "valid" : "invalid " + code + " " + Arrays.toString(fieldStates);
    }
}
