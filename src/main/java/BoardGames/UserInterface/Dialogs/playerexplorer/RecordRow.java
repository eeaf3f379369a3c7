package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A row of the rows view: its kind (1 or 2, matched against the layout's row kind), the key that
 * identifies it, the label shown and the ids of the games it stands for.
 */
public record RecordRow(int kind, String key, String label, long[] gameIds) {

    public RecordRow {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(label, "label");
        gameIds = gameIds.clone();
    }

    /** A copy, so the caller may sort it. */
    @Override
    public long[] gameIds() {
        return gameIds.clone();
    }
}
