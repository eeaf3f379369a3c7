package BoardGames.UserInterface.Components.board;

public interface BoardModel {
    public BoardFeed open();

    public void listen(BoardViewListener listener);

    public BoardView currentView();

    public CommandResult command(long sequence, int first, int second, int third, boolean flag, int kind);

    public void close();

    /**
     * Boards are non-interactive unless the model overrides this.
     */
    public default boolean isInteractive() {
        return false;
    }
}
