package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ShortcutScope;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowFrame;

import BoardGames.UserInterface.BoardGameApplication;


import CommonLibrary.Properties.Localized.LocalizedText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * A dialog that launches something chosen from a list it fills itself, such as a legend to play
 * against.
 *
 * <p>Once the window is on screen the dialog adds its keyboard shortcuts and fills its view; OK is
 * available only while the dialog is ready and has results to choose from; when the window has
 * closed the dialog releases its workers. Callbacks from background work reach the dialog through
 * {@link #wrap(Consumer)}, on the UI thread. Buttons the dialog adds with
 * {@link #addButton(String, Runnable, boolean)} go in an action bar below its content; choosing
 * an entry ({@link #showProfile(Object)}) ends the dialog with it.</p>
 *
 * @param <R> the answer: what was chosen
 */
public abstract class LauncherDialog<R> extends BoardGameDialog<R> {

    /** The dialog's keyboard shortcuts while it is shown. */
    private final ShortcutScope shortcuts = new ShortcutScope();

    /** The buttons added by {@link #addButton(String, Runnable, boolean)}, in order. */
    private final List<Button> extraButtons = new ArrayList<>();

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

    /**
     * Adds a button named {@code name} below the content that runs {@code action}; it is
     * labelled with the language file's text of its name's key ("repeatFind" reads REPEAT_FIND)
     * and starts enabled or not as given.
     */
    protected final Button addButton(final String name, final Runnable action, final boolean enabled) {
        Objects.requireNonNull(action, "action");
        final String key = name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
        final String text = application.localization.wording().getOrDefault(key, key);
        final Button button = Button.builder(childKey(name), text)
                .enabled(enabled)
                .onAction(event -> action.run())
                .build();
        extraButtons.add(button);
        return button;
    }

    /** The name of the dialog's list: its title. */
    protected String tableName() {
        return getTitle();
    }

    /** Ends the dialog with {@code choice} as its answer. */
    protected void showProfile(final R choice) {
        complete(choice);
    }

    /** Tells the dialog whether its list holds anything; OK follows, while the dialog is ready. */
    protected void setHasResults(final boolean results) {
        setAcceptEnabled(results && isReady());
    }

    /** The dialog's own window while it is open, else {@code null}. */
    protected DesktopWindow currentWindow() {
        return getWindow();
    }

    @Override
    protected WindowFrame buildWindowState() {
        // The content adds its buttons while it is built, so a rebuilt window starts without them.
        extraButtons.clear();
        final WindowFrame frame = super.buildWindowState();
        if (extraButtons.isEmpty()) {
            return frame;
        }
        final ActionBar actions = new ActionBar(childKey("actions"), List.copyOf(extraButtons));
        return new WindowFrame(frame.controls(), actions, frame.normalStyle(), frame.alteredStyle(),
                frame.operations());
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
