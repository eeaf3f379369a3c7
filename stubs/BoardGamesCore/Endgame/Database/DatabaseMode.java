// Stand-in for the game core's DatabaseMode: how the endgame database is used, as stored in the settings
package BoardGamesCore.Endgame.Database;

public enum DatabaseMode {
    /** No endgame database is used. */
    NONE(0),
    /** The database files are read as positions need them. */
    ON_DEMAND(1),
    /** The database files are read into memory at start. */
    IN_MEMORY(2);

    private final byte code;

    DatabaseMode(int code) {
        this.code = (byte) code;
    }

    /** The number stored in the DATABASE_SELECTION setting (a byte, as a dialog keeps it). */
    public byte code() {
        return code;
    }
}
