// Stand-in for the desktop toolkit's LifecycleHandler: what sets a window up before it shows
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** A lifecycle handler sets up its window as a {@link WindowSetupListener}. */
public interface LifecycleHandler {
}
