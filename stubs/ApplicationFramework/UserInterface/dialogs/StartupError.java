// Stand-in for StartupError
package ApplicationFramework.UserInterface.dialogs;

public class StartupError {
}
