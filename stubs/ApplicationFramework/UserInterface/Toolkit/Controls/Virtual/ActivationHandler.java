// Stand-in for ActivationHandler
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ActivationHandler {
}
