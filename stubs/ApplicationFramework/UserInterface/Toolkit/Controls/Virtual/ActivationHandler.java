// Stand-in for the virtual controls' ActivationHandler: hears that a row of a virtual view was activated
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface ActivationHandler {
    void activated(ActivationEvent event);
}
