package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs deferred on the mounted context: the section rebuilds for the game that waits. */
final class PendingGameTask implements Runnable {
    private final OnlinePlaySection section;

    PendingGameTask(OnlinePlaySection section) {
        this.section = section;
    }

    @Override
    public void run() {
        section.applyPendingGame();
    }
}
