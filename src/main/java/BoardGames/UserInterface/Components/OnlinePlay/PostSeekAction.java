package BoardGames.UserInterface.Components.OnlinePlay;

/** The own-seeks list's new-challenge row: asks the lobby view's commands to post a seek. */
final class PostSeekAction implements Runnable {

    private final OnlineLobbyView view;

    PostSeekAction(OnlineLobbyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.onStopRequested();
    }
}
