// Stand-in for the toolkit's ActionBlocking: which actions a window blocks while it is idle, while it is busy, and always
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public record ActionBlocking(Optional<?> idle, Optional<?> busy, List<?> blocking) {
    public ActionBlocking {
        Objects.requireNonNull(idle, "idle");
        Objects.requireNonNull(busy, "busy");
        blocking = List.copyOf(blocking);
    }
}
