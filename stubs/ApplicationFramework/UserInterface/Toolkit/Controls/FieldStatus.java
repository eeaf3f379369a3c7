// Stand-in for the toolkit's FieldStatus: how a form field's value stands: unchecked, valid, or in error with a message
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** {@code key} names the error (empty unless in error), {@code message} is what the field shows. */
public record FieldStatus(Kind kind, String key, String message) {
    /** Whether a field's value was checked, and how it came out. */
    public enum Kind {
        NONE, VALID, ERROR
    }

    private static final FieldStatus NONE = new FieldStatus(Kind.NONE, "", "");
    private static final FieldStatus VALID = new FieldStatus(Kind.VALID, "", "");

    public FieldStatus {
        Objects.requireNonNull(kind, "kind");
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(message, "message");
    }

    public static FieldStatus none() {
        return NONE;
    }

    public static FieldStatus valid() {
        return VALID;
    }

    public static FieldStatus error(String key, String message) {
        return new FieldStatus(Kind.ERROR, key, message);
    }

    public boolean isError() {
        return kind == Kind.ERROR;
    }
}
