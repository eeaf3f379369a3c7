/*
 * Runnable that increments the version of the presenter last passed to setAction; while no
 * presenter is set, running it does nothing.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.SeatedTablePresenter;

final class ActionRunnable implements Runnable {

    private SeatedTablePresenter action;

    final void setAction(SeatedTablePresenter action) {
        this.action = action;
    }

    @Override
    public void run() {
        SeatedTablePresenter presenter = action;
        if (presenter == null) return;
        presenter.incrementVersion();
    }

}
