// Stand-in for the application framework's StartupError: what the window that reports a failed start shows
package ApplicationFramework.UserInterface.errors;

import java.util.List;

/**
 * @param defaultOption index of the button that Enter chooses
 * @param escapeOption index of the button that Escape chooses
 */
public record StartupError(String title, String message, String detail, List<String> buttons, int defaultOption,
        int escapeOption, String note) implements ApplicationFramework.UserInterface.Startup.StartupError {
    public StartupError {
        buttons = List.copyOf(buttons);
    }
}
