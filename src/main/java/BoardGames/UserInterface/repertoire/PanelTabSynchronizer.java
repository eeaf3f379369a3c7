package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.views.ViewPanel;

import java.util.Objects;

/** After the side panel's tabs change, has the main-window feed show the panel again. */
final class PanelTabSynchronizer implements Runnable {

    private final FailureReporter feed;
    private final ViewPanel panel;

    PanelTabSynchronizer(FailureReporter feed, ViewPanel panel) {
        this.feed = Objects.requireNonNull(feed, "feed");
        this.panel = Objects.requireNonNull(panel, "panel");
    }

    @Override
    public void run() {
        feed.showPanel(panel);
    }
}
