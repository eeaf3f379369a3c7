// Stand-in for the toolkit's Validation: the state a field or status starts in: enabled or not, and shown or not
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public record Validation(boolean enabled, Visibility visibility) {
    /** Enabled and shown. */
    public static final Validation VALID = new Validation(true, Visibility.VISIBLE);

    public Validation {
        Objects.requireNonNull(visibility, "visibility");
    }
}
