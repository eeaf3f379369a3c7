package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * One line of a seated table's chat transcript: its sequence number, author, text, the footer
 * (when it was written), and whether it came from the opponent or is a notice of the table.
 */
public record ChatLine(long id, String author, String text, String footer, boolean fromOpponent, boolean notice) {
    public long getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public String getFooter() {
        return footer;
    }

    /** The user's own lines: neither the opponent's nor the table's notices. */
    public boolean isOwn() {
        return !fromOpponent && !notice;
    }
}
