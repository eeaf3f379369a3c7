package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The "capture" task of a {@link ShortcutCaptureSurface}: hands one captured key stroke to the
 * dialog's shortcut handler when it runs.
 */
final class ShortcutCaptureHandler implements Runnable {

    private final Consumer<KeyStroke> shortcutHandler;
    private final KeyStroke stroke;

    ShortcutCaptureHandler(final Consumer<KeyStroke> shortcutHandler, final KeyStroke stroke) {
        this.shortcutHandler = Objects.requireNonNull(shortcutHandler, "shortcutHandler");
        this.stroke = Objects.requireNonNull(stroke, "stroke");
    }

    @Override
    public void run() {
        shortcutHandler.accept(stroke);
    }
}
