package BoardGames.UserInterface.Components.board;

public interface BoardModel {
    public default BoardFeed open() {
        return openViews();
    }

    /** Opens the board's views: the fixed board settings and the first view. */
    public BoardFeed openViews();

    public void listen(BoardViewListener listener);

    public BoardView currentView();

    public default CommandResult command(long sequence, int first, int second, int third, boolean flag, int kind) {
        return perform(sequence, first, second, third, flag, kind);
    }

    /** Checks and applies one board gesture built against the given revision. */
    public CommandResult perform(long sourceRevision, int action, int first, int second, boolean alternate, int form);

    /** Releases the model: the same as {@link #close()}. */
    public void dispose();

    /** Whether any offered square is marked now. */
    public boolean hasMarkedCell();

    public void close();

    /**
     * Boards are non-interactive unless the model overrides this.
     */
    public default boolean isInteractive() {
        return false;
    }
}
