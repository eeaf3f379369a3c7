package BoardGames.UserInterface.Dialogs.playerexplorer;

/** Lookup by name. */
public interface Lookup {
    /** Finds the reference for the given name. */
    NeighbourReference find(String name);
}
