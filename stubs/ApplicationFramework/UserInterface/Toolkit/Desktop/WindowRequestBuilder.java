// Stand-in for the desktop toolkit's WindowRequestBuilder: collects what a main window is opened with
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlName;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyBindings;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.ToolkitDefaults;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowSizes;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public final class WindowRequestBuilder {
    private final Object role;
    private final String subtitle;
    private final String title;
    private final WindowContentProvider provider;
    private final Theme theme;
    private final DisplayTransform transform;
    private List<WindowIcon> icons = List.of();
    private WindowSizes sizes;
    private Object menuBar;
    private KeyBindings keyBindings;
    private Object toolBar;
    private ToolkitDefaults defaults = ToolkitDefaults.create();
    private Theme failureDisplay;
    private WindowMode mode = WindowMode.DEFAULT;
    private boolean resizable;
    private CloseHandler closeHandler;
    private ActivationHandler activationHandler;
    private LifecycleHandler lifecycleHandler;
    private ControlName aboutCommand;
    private ControlName preferencesCommand;
    private CommandHandler commandHandler;
    private DocumentTypes documentTypes = DocumentTypes.of(List.of());
    private DocumentDescriptor document;
    private DocumentHandler documentHandler;

    WindowRequestBuilder(Object role, String subtitle, String title, WindowContentProvider provider, Theme theme,
            DisplayTransform transform) {
        this.role = role;
        this.subtitle = subtitle;
        this.title = title;
        this.provider = Objects.requireNonNull(provider, "provider");
        this.theme = theme;
        this.transform = transform;
    }

    public WindowRequestBuilder icons(List<WindowIcon> icons) {
        this.icons = List.copyOf(icons);
        return this;
    }

    public WindowRequestBuilder sizes(WindowSizes sizes) {
        this.sizes = sizes;
        return this;
    }

    public WindowRequestBuilder menuBar(Object menuBar) {
        this.menuBar = menuBar;
        return this;
    }

    public WindowRequestBuilder keyBindings(KeyBindings keyBindings) {
        this.keyBindings = keyBindings;
        return this;
    }

    public WindowRequestBuilder toolBar(Object toolBar) {
        this.toolBar = toolBar;
        return this;
    }

    public WindowRequestBuilder defaults(ToolkitDefaults defaults) {
        this.defaults = defaults;
        return this;
    }

    /** The theme of the window that reports a failure to open. */
    public WindowRequestBuilder failureDisplay(Theme failureDisplay) {
        this.failureDisplay = failureDisplay;
        return this;
    }

    public WindowRequestBuilder mode(WindowMode mode) {
        this.mode = Objects.requireNonNull(mode, "mode");
        return this;
    }

    public WindowRequestBuilder resizable() {
        this.resizable = true;
        return this;
    }

    public WindowRequestBuilder closeHandler(CloseHandler closeHandler) {
        this.closeHandler = closeHandler;
        return this;
    }

    public WindowRequestBuilder activationHandler(ActivationHandler activationHandler) {
        this.activationHandler = activationHandler;
        return this;
    }

    public WindowRequestBuilder lifecycleHandler(LifecycleHandler lifecycleHandler) {
        this.lifecycleHandler = lifecycleHandler;
        return this;
    }

    public WindowRequestBuilder aboutCommand(ControlName aboutCommand) {
        this.aboutCommand = aboutCommand;
        return this;
    }

    public WindowRequestBuilder preferencesCommand(ControlName preferencesCommand) {
        this.preferencesCommand = preferencesCommand;
        return this;
    }

    public WindowRequestBuilder commandHandler(CommandHandler commandHandler) {
        this.commandHandler = commandHandler;
        return this;
    }

    public WindowRequestBuilder documentTypes(DocumentTypes documentTypes) {
        this.documentTypes = Objects.requireNonNull(documentTypes, "documentTypes");
        return this;
    }

    public WindowRequestBuilder document(DocumentDescriptor document) {
        this.document = document;
        return this;
    }

    public WindowRequestBuilder documentHandler(DocumentHandler documentHandler) {
        this.documentHandler = documentHandler;
        return this;
    }

    public WindowRequest build() {
        return new WindowRequest(role, subtitle, title, provider, theme, transform, icons, sizes, menuBar, keyBindings,
                toolBar, defaults, failureDisplay, mode, resizable, closeHandler, activationHandler, lifecycleHandler,
                aboutCommand, preferencesCommand, commandHandler, documentTypes, Optional.ofNullable(document),
                documentHandler);
    }
}
