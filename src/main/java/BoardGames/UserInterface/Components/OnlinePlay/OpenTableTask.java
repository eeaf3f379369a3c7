package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;

import lobby.protocol.requests.JoinTableRequest;

import java.util.UUID;

/** Opens an online table of the lobby: takes a seat at it and brings it into focus on the board. */
final class OpenTableTask implements Runnable {

    private final BoardGameApplication application;
    private final long tableId;

    OpenTableTask(BoardGameApplication application, long tableId) {
        this.application = application;
        this.tableId = tableId;
    }

    @Override
    public void run() {
        application.getOnlinePlay().sendWithTag(new JoinTableRequest(tableId, true, UUID.randomUUID()),
                "OnlinePlayJoinTable");
        application.getOnlinePlay().focusTable(tableId);
    }
}
