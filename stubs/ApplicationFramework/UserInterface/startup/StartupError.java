// Stand-in for StartupError
package ApplicationFramework.UserInterface.startup;

public class StartupError {
}
