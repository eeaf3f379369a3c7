package BoardGames.UserInterface.Components.OnlinePlay;

/** One connection attempt of a session, run on the session's worker. */
final class ConnectTask implements Runnable {
    private final OnlineSession3 session;
    private final long attempt;

    ConnectTask(OnlineSession3 session, long attempt) {
        this.session = session;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        session.openChannel(attempt);
    }
}
