package BoardGames.UserInterface.Dialogs.playerexplorer;

/**
 * Which published content a window model belongs to: the content sequence, and the generation
 * and revision of the window it was built under.
 */
public record ModelRevision(long sequence, long generation, long revision) {

    /** The sequence of the content this revision belongs to: the current one. */
    public long current() {
        return sequence;
    }
}
