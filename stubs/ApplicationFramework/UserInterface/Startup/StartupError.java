// Stand-in for StartupError
package ApplicationFramework.UserInterface.Startup;

public class StartupError {
}
