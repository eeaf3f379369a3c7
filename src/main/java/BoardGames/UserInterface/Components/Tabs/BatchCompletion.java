package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * Runs after a side-tab batch has attached its panels: the controller's region is marked for a
 * new layout and paint, so the attached panels are measured and shown.
 */
final class BatchCompletion implements Runnable {

    private final SideTabController controller;

    BatchCompletion(SideTabController controller) {
        this.controller = Objects.requireNonNull(controller, "controller");
    }

    @Override
    public void run() {
        controller.getRegionControl().invalidate();
    }

}
