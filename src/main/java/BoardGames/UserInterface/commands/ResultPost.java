package BoardGames.UserInterface.commands;

/**
 * Carries the outcome of a {@link SearchArchiveThread} to the event thread, where it is handed
 * to the waiting dialog unless the search was cancelled in the meantime.
 */
final class ResultPost implements Runnable {

    final SearchArchiveThread owner;
    private final Object output;

    ResultPost(SearchArchiveThread owner, Object output) {
        this.owner = owner;
        this.output = output;
    }

    @Override
    public void run() {
        // The games found reach the dialog as the search's outcome; the staleness check is the
        // loader's, on the result handler.
        owner.deliver(output instanceof BoardGamesCore.GameRecord.GameRecord found ? new SearchOutcome(found, true) : output);
    }

}
