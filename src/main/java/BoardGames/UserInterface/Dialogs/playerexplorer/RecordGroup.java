package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A group of games in the groups view: its id (a catalogue id, or a synthetic id from
 * {@link PlayerExplorerWorkspace#SYNTHETIC_ID_BASE} on when its name is not in the catalogue), the
 * name it was read under, the catalogue's name for it (empty when unresolved) and its game ids.
 */
public record RecordGroup(long id, String name, String catalogueName, long[] gameIds) {

    public RecordGroup {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(catalogueName, "catalogueName");
        gameIds = gameIds.clone();
    }

    @Override
    public long[] gameIds() {
        return gameIds.clone();
    }

    /** The group's id, under which its roster row is keyed. */
    public long signature() {
        return id;
    }

    /** Whether the group's id is a catalogue id. */
    public boolean isResolved() {
        return id > 0 && id < PlayerExplorerWorkspace.SYNTHETIC_ID_BASE;
    }
}
