package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutScope;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeHint;

import BoardGames.UserInterface.BoardGameApplication;

import CommonLibrary.Properties.Localized.LocalizedText;

import java.util.function.Consumer;

/**
 * A dialog that launches something chosen from a list it fills itself, such as a legend to play
 * against.
 *
 * <p>Once the window is on screen the dialog adds its keyboard shortcuts and fills its view; OK is
 * available only while the dialog is ready and has results to choose from; when the window has
 * closed the dialog releases its workers. Callbacks from background work reach the dialog through
 * {@link #wrap(Consumer)}, on the UI thread.</p>
 *
 * @param <R> the answer: what was chosen
 */
public abstract class LauncherDialog<R> extends BoardGameDialog<R> {

    /** The dialog's keyboard shortcuts while it is shown. */
    private final ShortcutScope shortcuts = new ShortcutScope();

    protected LauncherDialog(final BoardGameApplication application,
                             final String name,
                             final LocalizedText titleProperty,
                             final String identity,
                             final boolean placeable) {
        super(application, name, titleProperty, identity, placeable);
    }

    /** Whether the list holds anything to choose. */
    protected abstract boolean hasResults();

    /** Whether the dialog can take a choice now. */
    protected abstract boolean isReady();

    /** The size the window opens with. */
    protected abstract SizeHint defaultSize();

    /** Adds the dialog's keyboard shortcuts to {@code scope}. */
    protected abstract void layoutControls(ShortcutScope scope);

    /** Fills the view once the window is on screen. */
    protected abstract void refreshView();

    /** Stops the dialog's background work once the window has closed. */
    protected abstract void releaseResources();

    /** Wraps a callback so that it runs on the dialog's UI thread, whatever thread calls it. */
    protected final <T> Consumer<T> wrap(final Consumer<T> callback) {
        return onUiThread(callback);
    }

    @Override
    protected Object windowSize() {
        return defaultSize();
    }

    @Override
    protected boolean canProceed() {
        return isReady() && hasResults();
    }

    @Override
    protected void onShow() {
        layoutControls(shortcuts);
        refreshView();
    }

    @Override
    protected void onHidden() {
        releaseResources();
    }
}
