// Stand-in for the toolkit's FocusRestore: where the focus goes back to when a window gets it again
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.Optional;

/** The control asked for first, else the one that last had the focus; both may be empty. */
public record FocusRestore(Optional<?> preferred, Optional<?> lastFocused) {
    public FocusRestore {
        Objects.requireNonNull(preferred, "preferred");
        Objects.requireNonNull(lastFocused, "lastFocused");
    }

    /** The control the focus goes back to, if any. */
    public Optional<?> target() {
        return preferred.isPresent() ? preferred : lastFocused;
    }
}
