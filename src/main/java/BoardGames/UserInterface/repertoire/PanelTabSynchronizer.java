package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.views.ViewPanel;

import java.util.Objects;

/**
 * After the side panel's tabs change, tells the controllers and tabs of the panel's shell which tab
 * is now the active one, and has the main-window feed show the panel again.
 */
final class PanelTabSynchronizer implements Runnable {

    private final FailureReporter feed;
    private final ViewPanel panel;

    PanelTabSynchronizer(FailureReporter feed, ViewPanel panel) {
        this.feed = Objects.requireNonNull(feed, "feed");
        this.panel = Objects.requireNonNull(panel, "panel");
    }

    @Override
    public void run() {
        BoardGameApplication application = panel.getApplication();
        BoardShell shell = application == null ? null : application.getShell();
        if (shell != null) {
            shell.tabs.updateTabEnablement();
        }
        feed.showPanel(panel);
    }
}
