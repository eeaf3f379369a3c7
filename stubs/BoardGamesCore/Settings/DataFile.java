// Stand-in for the game core's DataFile: the names of the data files in the data folder
package BoardGamesCore.Settings;

public final class DataFile {
    /** The archive of player portraits. */
    public static final String PORTRAIT_ARCHIVE = "portraits.zip";

    private DataFile() {
    }
}
