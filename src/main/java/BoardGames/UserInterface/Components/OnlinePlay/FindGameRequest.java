package BoardGames.UserInterface.Components.OnlinePlay;

/** The lobby's find-a-game action: asks the lobby view's commands to find a game. */
final class FindGameRequest implements Runnable {

    private final OnlineLobbyView view;

    FindGameRequest(OnlineLobbyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.onRefreshRequested();
    }
}
