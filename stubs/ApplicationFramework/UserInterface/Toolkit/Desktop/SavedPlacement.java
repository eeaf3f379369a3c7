// Stand-in for the desktop toolkit's SavedPlacement: a window placement kept under a key, if one was saved
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Optional;

public record SavedPlacement(String key, Optional<WindowPlacement> placement) implements PlacementHint {
}
