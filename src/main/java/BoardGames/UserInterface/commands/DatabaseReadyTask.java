package BoardGames.UserInterface.commands;

/**
 * Fulfils a download request that was made before the database was ready: once it is, the
 * waiting request opens the download dialog, unless it was dropped in the meantime.
 */
final class DatabaseReadyTask implements Runnable {

    final DatabaseDownloadCommand owner;

    DatabaseReadyTask(DatabaseDownloadCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A reset since the request was made drops it.
        if (!owner.waiting) {
            return;
        }
        // Cleared first, since perform ignores a call while a request is waiting.
        owner.waiting = false;
        owner.perform(false);
    }

}
