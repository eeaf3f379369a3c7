// Stand-in for the desktop toolkit's WindowRequest: everything needed to open a main window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlName;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.ToolkitDefaults;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowSizes;

import java.util.List;
import java.util.Optional;

/**
 * @param role what the window is to the application (its main window, a tool window...)
 * @param provider builds the content when the window opens
 */
public record WindowRequest(Object role, String subtitle, String title, WindowContentProvider provider, Theme theme,
        DisplayTransform transform, List<WindowIcon> icons, WindowSizes sizes, Object menuBar, KeyBindings keyBindings,
        Object toolBar, ToolkitDefaults defaults, Theme failureDisplay, WindowMode mode, boolean resizable,
        CloseHandler closeHandler, ActivationHandler activationHandler, LifecycleHandler lifecycleHandler,
        ControlName aboutCommand, ControlName preferencesCommand, CommandHandler commandHandler,
        DocumentTypes documentTypes, Optional<DocumentDescriptor> document, DocumentHandler documentHandler) {

    public static WindowRequestBuilder builder(Object role, String subtitle, String title, WindowContentProvider provider,
            Theme theme, DisplayTransform transform) {
        return new WindowRequestBuilder(role, subtitle, title, provider, theme, transform);
    }

    /** The title bar's text: the title, followed by the subtitle when there is one. */
    public String windowTitle() {
        return subtitle == null || subtitle.isBlank() ? title : title + " - " + subtitle;
    }
}
