package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * The workspace's name lookup over a window's store: a name is looked up as the store's table of
 * that name.
 */
final class ObjectStore implements Lookup {

    private final PlayerExplorerStore sources;

    ObjectStore(PlayerExplorerStore sources) {
        this.sources = Objects.requireNonNull(sources, "sources");
    }

    @Override
    public NeighbourReference find(String name) {
        return sources.openTable(Objects.requireNonNull(name, "name"));
    }
}
