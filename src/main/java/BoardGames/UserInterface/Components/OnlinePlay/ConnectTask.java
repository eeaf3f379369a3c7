package BoardGames.UserInterface.Components.OnlinePlay;

/** One connection attempt of a session, run on the session's worker. */
final class ConnectTask implements Runnable {
    private final LobbyConnector session;
    private final long attempt;

    ConnectTask(LobbyConnector session, long attempt) {
        this.session = session;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        session.openChannel(attempt);
    }
}
