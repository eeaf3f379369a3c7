package BoardGames.UserInterface.Components.OnlinePlay;

/** Runs one reconnect beat on the scheduler's lane. */
final class BeatTask implements Runnable {
    private final ReconnectScheduler scheduler;

    BeatTask(ReconnectScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.onBeat();
    }
}
