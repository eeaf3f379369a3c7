// Stand-in for the desktop toolkit's DialogEnvironment: the application services that dialogs of an owner use
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The program implements it with its own services; the owner only carries it to its dialogs. */
public interface DialogEnvironment {
}
