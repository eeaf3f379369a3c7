// Stand-in for the toolkit's SizeLimits: the least and largest size of a window, each optional
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;
import java.util.Optional;

public record SizeLimits(Optional<?> minimum, Optional<?> maximum) {
    public SizeLimits {
        Objects.requireNonNull(minimum, "minimum");
        Objects.requireNonNull(maximum, "maximum");
    }
}
