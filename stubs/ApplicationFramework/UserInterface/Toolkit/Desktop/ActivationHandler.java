// Stand-in for the desktop toolkit's ActivationHandler: what hears that a window was shown and activated
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** An activation handler hears of its window as a {@link WindowShownListener}. */
public interface ActivationHandler {
}
