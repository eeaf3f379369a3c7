package BoardGames.UserInterface.Components;

/**
 * One column of the move list: its identity (also its kind, see {@link ColumnKinds}), its title,
 * its width in pixels and whether it is shown. Callers reach the same values under the names they
 * use: the identity as id, key or kind, the name as title, and enabled as visible or playable.
 */
public record MoveColumn(int identity, String name, int width, boolean isEnabled) {

    public int id() {
        return identity();
    }

    public int getId() {
        return identity();
    }

    public long key() {
        return identity();
    }

    public int kind() {
        return identity();
    }

    /** The column's designation in the move table: its identity, one of {@link MoveColumns#ALL}. */
    public int designation() {
        return identity();
    }

    public String title() {
        return name();
    }

    public boolean isVisible() {
        return isEnabled();
    }

    public boolean isPlayable() {
        return isEnabled();
    }
}
