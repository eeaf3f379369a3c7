package BoardGames.UserInterface.Components.OnlinePlay;

/** Posted to the content's scheduler: applies the source's current snapshot to the lobby view. */
final class LobbyStateListener implements Runnable {
    private final LobbyComponent component;

    LobbyStateListener(LobbyComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.refresh();
    }
}
