package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Runs once a tournament window's participation request went out: asks for the game type's
 * tournaments again, so the window and the lists show the new state.
 */
final class ProgressBandModel implements Runnable {
    private final LobbyService connection;
    private final byte gameType;

    ProgressBandModel(LobbyService connection, byte gameType) {
        this.connection = connection;
        this.gameType = gameType;
    }

    @Override
    public void run() {
        connection.refreshTournaments(gameType);
    }
}
