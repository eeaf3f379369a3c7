// Stand-in for the desktop toolkit's InitialPlacement: where a window first opens
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;
import java.util.Optional;

/** @param placement the saved placement the window opens at; empty to open by the policy */
public record InitialPlacement(PlacementPolicy policy, Optional<WindowPlacement> placement) {
    public InitialPlacement {
        Objects.requireNonNull(policy, "policy");
        Objects.requireNonNull(placement, "placement");
    }

    public static InitialPlacement of(PlacementPolicy policy) {
        return new InitialPlacement(policy, Optional.empty());
    }

    /** Opens where the window was saved; by the default policy when nothing was saved. */
    public static InitialPlacement of(SavedPlacement saved) {
        return new InitialPlacement(PlacementPolicy.DEFAULT, saved.placement());
    }
}
