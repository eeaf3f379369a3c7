package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.SeatedTablePresenter;

/**
 * Bumps the presenter version when run; does nothing until an action is set.
 */
final class ActionRunnable implements Runnable {

    private SeatedTablePresenter action;

    final void setAction(SeatedTablePresenter action) {
        this.action = action;
    }

    @Override
    public void run() {
        SeatedTablePresenter action1 = action;
        if (action1 == null) return;
        action1.incrementVersion();
    }

}
