// Stand-in for the application framework's StartupError (Startup): what a failed start tells the listeners
package ApplicationFramework.UserInterface.Startup;

import java.util.List;

/** A failed start's notice; {@link ApplicationFramework.UserInterface.errors.StartupError} is one. */
public interface StartupError {
    String title();

    String message();

    List<String> buttons();
}
