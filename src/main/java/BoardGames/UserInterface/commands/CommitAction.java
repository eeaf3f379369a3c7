package BoardGames.UserInterface.commands;

/**
 * The action run when a pinned operation is committed.
 */
interface CommitAction {

    /**
     * Commits the operation to the current state
     */
    void commit();

}
