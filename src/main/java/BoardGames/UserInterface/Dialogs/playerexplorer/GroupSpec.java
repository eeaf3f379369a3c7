package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A pairing in a player's selection: its outcome code, the left and right labels and the
 * 0-based indexes of the games it covers.
 */
public record GroupSpec(int outcome, String left, String right, int[] indexes) {

    public GroupSpec {
        left = Objects.requireNonNullElse(left, "");
        right = Objects.requireNonNullElse(right, "");
        indexes = indexes.clone();
    }

    @Override
    public int[] indexes() {
        return indexes.clone();
    }
}
