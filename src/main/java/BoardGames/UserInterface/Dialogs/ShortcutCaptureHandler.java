package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The "capture" task of a {@link ShortcutCaptureSurface}: hands one captured key stroke to the
 * dialog's shortcut handler when it runs.
 */
final class ShortcutCaptureHandler extends ConsumerAction<KeyStroke> {

    ShortcutCaptureHandler(final Consumer<KeyStroke> shortcutHandler, final KeyStroke stroke) {
        super(shortcutHandler, Objects.requireNonNull(stroke, "stroke"));
    }
}
