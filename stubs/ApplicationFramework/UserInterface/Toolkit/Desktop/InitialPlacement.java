// Stand-in for the desktop toolkit's InitialPlacement: where a window first opens
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import java.util.Objects;

public record InitialPlacement(PlacementPolicy policy) {
    public InitialPlacement {
        Objects.requireNonNull(policy, "policy");
    }

    public static InitialPlacement of(PlacementPolicy policy) {
        return new InitialPlacement(policy);
    }
}
