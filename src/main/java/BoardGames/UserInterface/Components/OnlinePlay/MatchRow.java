package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One row of an online list: its id, the title, a summary, a detail and a description line, the
 * type code (for event rows, the size class of the event), the status code, the tone code of the
 * detail marker, and whether the row is highlighted (watched or live).
 */
public record MatchRow(long id, String title, String summary, String detail, String description, int typeCode,
        int statusCode, int detailTone, boolean highlighted) {
    /** A lobby table row: its detail marker takes no tone. */
    public MatchRow(long id, String title, String summary, String detail, String description, int typeCode,
            int statusCode, boolean highlighted) {
        this(id, title, summary, detail, description, typeCode, statusCode, 0, highlighted);
    }

    /** An event row: no description, the size class as its type and the given tone for its detail. */
    public MatchRow(long id, String title, String summary, String detail, int statusCode, int sizeClass,
            int detailTone, boolean live) {
        this(id, title, summary, detail, "", sizeClass, statusCode, detailTone, live);
    }
}
