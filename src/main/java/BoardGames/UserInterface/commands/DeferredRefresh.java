package BoardGames.UserInterface.commands;

/**
 * Follows up a search that was held back while no archive was available: once the command is
 * enabled and the archive loaded, the held search runs when the application is idle.
 */
final class DeferredRefresh implements Runnable {

    final SearchAction owner;

    DeferredRefresh(SearchAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Another refresh may already have taken the held search.
        if (!owner.pendingStop) {
            return;
        }
        owner.pendingStop = false;
        BoardActions.runCommand(owner.application, owner);
    }

}
