// Stand-in for the toolkit's Validation: the state a field or status starts in: enabled or not, shown or not, and why its value is not valid
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

/** @param reason why the value is not valid (shown with the field), or null for a valid one */
public record Validation(boolean enabled, Visibility visibility, String reason) {
    /** Enabled and shown. */
    public static final Validation VALID = new Validation(true, Visibility.VISIBLE);

    public Validation {
        Objects.requireNonNull(visibility, "visibility");
    }

    /** A state with a valid value. */
    public Validation(boolean enabled, Visibility visibility) {
        this(enabled, visibility, null);
    }

    /** Enabled and shown, with a value that is not valid for the reason given. */
    public static Validation invalid(String reason) {
        return new Validation(true, Visibility.VISIBLE, Objects.requireNonNull(reason, "reason"));
    }

    public boolean isValid() {
        return reason == null;
    }
}
