// Stand-in for the desktop toolkit's WindowAutomation: lets outside tools drive the program's windows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public interface WindowAutomation extends DesktopIntegration {
    /** Makes the window reachable by automation. */
    void registerProcess(DesktopWindow window);

    void unregisterProcess(DesktopWindow window);

    /** Automation that is off: windows are not made reachable. */
    static WindowAutomation disabled() {
        return Disabled.INSTANCE;
    }

    /** Automation that is off. */
    enum Disabled implements WindowAutomation {
        INSTANCE;

        @Override
        public void registerProcess(DesktopWindow window) {
            // Off: no window is reachable.
        }

        @Override
        public void unregisterProcess(DesktopWindow window) {
            // Off: nothing was registered.
        }
    }
}
