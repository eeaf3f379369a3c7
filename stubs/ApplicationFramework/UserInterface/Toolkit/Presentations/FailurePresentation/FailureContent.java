// Stand-in for the toolkit's FailureContent: what the window that reports a failure shows: title, message, buttons, details, note
package ApplicationFramework.UserInterface.Toolkit.Presentations.FailurePresentation;

import java.util.List;

/**
 * @param defaultOption index of the button Enter chooses
 * @param escapeOption index of the button closing the window chooses
 * @param detail longer text, such as a stack trace; empty for none
 * @param note a line under the buttons; empty for none
 */
public record FailureContent(String title, String message, List<String> buttons, int defaultOption, int escapeOption,
        String detail, String note) {
    public FailureContent {
        buttons = List.copyOf(buttons);
    }

    public static FailureContentBuilder builder(String title, String message) {
        return new FailureContentBuilder(title, message);
    }
}
