package BoardGames.UserInterface.Components.OnlinePlay;

/** Fires when a scheduled reconnect's delay is over and hands it back to its scheduler. */
final class ReconnectTask implements Runnable {
    private final ReconnectScheduler scheduler;

    ReconnectTask(ReconnectScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.onScheduled(this);
    }
}
