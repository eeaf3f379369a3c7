package BoardGames.UserInterface.analysis;

/**
 * The result a file reader hands to its progress dialog: the outcome of the reading and whether
 * it was delivered while the load was still running.
 */
interface ReaderResult {

    /** The outcome of the reading. */
    LoadOutcome getOutcome();

    /** Whether the outcome was delivered to the open progress dialog. */
    boolean isAccepted();

}
