// Stand-in for the virtual controls' RowActivationListener: hears that a row was activated
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

@FunctionalInterface
public interface RowActivationListener {
    void rowActivated(RowActivationEvent event);
}
