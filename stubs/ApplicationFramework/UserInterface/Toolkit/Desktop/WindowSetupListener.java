// Stand-in for the desktop toolkit's WindowSetupListener: sets a window up once it exists, before it shows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;

public interface WindowSetupListener extends LifecycleHandler {
    /** The changes go into {@code batch}, which the window commits after this returns. */
    void setUpWindow(DesktopWindow window, UpdateBatch batch);
}
