// Stand-in for the desktop toolkit's PlacementHint: where a window was placed last, if it is known
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Optional;

/** Where a window was placed last; empty when it is not known. A saved placement is one. */
public interface PlacementHint {
    Optional<WindowPlacement> placement();
}
