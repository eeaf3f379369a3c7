package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A group as the details read it: its name and the ids of the games in it.
 */
record GroupInput(String name, long[] gameIds) {

    GroupInput {
        Objects.requireNonNull(name, "name");
        gameIds = gameIds.clone();
    }

    @Override
    public long[] gameIds() {
        return gameIds.clone();
    }

    /** Groups sort by name. */
    String sortKey() {
        return name;
    }
}
