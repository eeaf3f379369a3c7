package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

/** Watches an online table: it takes the focus, so the board follows its game. */
final class SpectateTableTask implements Runnable {

    private final BoardGameApplication application;
    private final long tableId;

    SpectateTableTask(BoardGameApplication application, long tableId) {
        this.application = application;
        this.tableId = tableId;
    }

    @Override
    public void run() {
        application.getOnlinePlay().focusTable(tableId);
    }
}
