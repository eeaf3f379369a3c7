// Stand-in for the game core's TablebaseCollection: one set of endgame database files that can be downloaded
package BoardGamesCore.Endgame.Tablebases;

/** Its name, its size in bytes and a description of the endgames it holds. */
public final class TablebaseCollection {
    private final String name;
    private final long size;
    private final String description;

    public TablebaseCollection(String name, long size, String description) {
        this.name = name;
        this.size = size;
        this.description = description == null ? "" : description;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getDescription() {
        return description;
    }
}
