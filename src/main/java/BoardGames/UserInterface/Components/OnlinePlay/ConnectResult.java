package BoardGames.UserInterface.Components.OnlinePlay;

/** Hands the outcome of one connection attempt back to its session, on the session's own thread. */
final class ConnectResult implements Runnable {
    private final LobbyConnector session;
    private final long attempt;
    private final ChannelState result;

    ConnectResult(LobbyConnector session, long attempt, ChannelState result) {
        this.session = session;
        this.attempt = attempt;
        this.result = result;
    }

    @Override
    public void run() {
        session.handleOpenResult(attempt, result);
    }
}
