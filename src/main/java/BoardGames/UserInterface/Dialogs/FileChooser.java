package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.ChooserWording;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ExtensionFilter;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PreferencesDialog;

import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.FileHandling.Filters.FileTypeFilter;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

/**
 * Lets the player choose a file through the Toolkit file chooser.
 *
 * <p>The chooser opens from the main window and its answer is handed to the
 * caller on the event thread. A cancelled chooser calls nothing.
 */
public final class FileChooser {

    /** Why a chooser could not open: there is no window to show. */
    static final String MAIN_WINDOW_MISSING_MESSAGE =
            "The main window is not shown, so the file chooser cannot open.";

    private final BoardGameApplication application;

    /** The folder the chooser opens in. */
    private final Path currentDirectory;

    /** The file name the chooser suggests; empty for none. */
    private final String suggestedName;

    private final List<FileTypeFilter> filters;

    public FileChooser(BoardGameApplication application, Path currentDirectory,
            String suggestedFileName, FileTypeFilter... filters) {
        this.application = Objects.requireNonNull(application, "application");
        this.currentDirectory = Objects.requireNonNull(currentDirectory,
                "currentDirectory");
        this.suggestedName = Objects.requireNonNull(suggestedFileName,
                "suggestedFileName");
        // Null filters are skipped; the copy keeps later changes to the
        // array out of the chooser.
        var kept = new ArrayList<FileTypeFilter>(
                Objects.requireNonNull(filters, "filters").length);
        for (var filter : filters) {
            if (filter != null) {
                kept.add(filter);
            }
        }
        this.filters = List.copyOf(kept);
    }

    /**
     * Chooses a file to read and reports the choice.
     *
     * @param name the chooser's title
     * @param selection receives the chosen file; not called when the
     *     player cancels
     */
    public void openFile(String name, Consumer<? super Path> selection) {
        var accepted = Objects.requireNonNull(selection, "selection");
        FileChooserRequest request;
        try {
            request = openRequest(name);
        } catch (IllegalArgumentException e) {
            // A request that cannot be built is reported through the event queue like any other
            // chooser failure, and the selection is not called.
            deliverResult(name, accepted, null, e);
            return;
        }
        showChooser(name, request, accepted);
    }

    /**
     * Chooses a place to write and reports the choice.
     *
     * @param name the chooser's title
     * @param selection receives the chosen place; not called when the
     *     player cancels
     */
    public void saveFile(String name, Consumer<? super Path> selection) {
        var accepted = Objects.requireNonNull(selection, "selection");
        FileChooserRequest request;
        try {
            request = saveRequest(name);
        } catch (IllegalArgumentException e) {
            deliverResult(name, accepted, null, e);
            return;
        }
        showChooser(name, request, accepted);
    }

    /** The description of an open. */
    FileChooserRequest openRequest(String title) {
        // An empty suggested name is passed as no name at all.
        return FileChooserRequest.forOpen(title, Optional.of(currentDirectory),
                suggestedName.isEmpty() ? Optional.empty()
                        : Optional.of(suggestedName), filterDescriptors());
    }

    /** The description of a save. */
    FileChooserRequest saveRequest(String title) {
        var directory = Optional.of(currentDirectory);
        var descriptors = filterDescriptors();
        return FileChooserRequest.forSave(title, directory,
                suggestedFileName(descriptors), descriptors);
    }

    /** The application's filters as Toolkit descriptors, in order. */
    private List<ExtensionFilter> filterDescriptors() {
        var descriptors = new ArrayList<ExtensionFilter>(filters.size());
        for (var filter : filters) {
            descriptors.add(new ExtensionFilter(filter.getDescription(),
                    filter.getExtensions()));
        }
        return List.copyOf(descriptors);
    }

    /**
     * The name a save starts from: the suggested name with the first
     * filter's extension appended, unless the name already ends in one of
     * the listed extensions or the first filter has none.
     */
    private String suggestedFileName(List<ExtensionFilter> descriptors) {
        // With no filters there is no extension to add.
        if (descriptors.isEmpty()) {
            return suggestedName;
        }
        // Matching ignores the case of the name: "notes.TXT" with a "txt" filter keeps its name.
        var name = suggestedName.toLowerCase(Locale.ROOT);
        // An extension from any listed filter counts, not only one from the first filter.
        for (var descriptor : descriptors) {
            for (var extension : descriptor.getExtensions()) {
                if (name.endsWith("." + extension)) {
                    return suggestedName;
                }
            }
        }
        var first = descriptors.getFirst();
        if (!first.hasExtensions()) {
            return suggestedName;
        }
        var extension = first.getDefaultExtension();
        // Example: "match" with a first default of "txt" becomes "match.txt"; an empty suggested
        // name gives ".txt".
        return suggestedName + "." + extension;
    }

    /**
     * Shows the chooser from the main window. The answer, or a failure to
     * open, is delivered through {@link #deliverResult}.
     */
    private void showChooser(String title, FileChooserRequest request,
            Consumer<? super Path> selection) {
        var mainWindow = application.mainWindow();
        // Without a main window the failure still goes through the event queue, so the player sees
        // it on the event thread.
        if (mainWindow == null) {
            deliverResult(title, selection, null, new IllegalStateException(
                    MAIN_WINDOW_MISSING_MESSAGE));
            return;
        }
        var completion = new ChooserCompletion(this, title, selection);
        try {
            // Only a throw while showing is caught here; a stage that fails reaches the completion
            // instead.
            mainWindow.showFileChooser(request).completion().whenComplete(completion);
        } catch (RuntimeException e) {
            deliverResult(title, selection, null, e);
        }
    }

    /**
     * Posts a chooser result to the application's event queue. A rejected
     * post is reported as a dropped answer.
     */
    final void deliverResult(String title, Consumer<? super Path> selection,
            FileChooserResult result, Throwable failure) {
        // Result and failure travel together; completeSelection checks the failure first, so the
        // result may be null when a failure is set.
        var event = new ChooserResultEvent(this, title, selection, result,
                failure);
        var eventQueue = application.getScheduler();
        try {
            eventQueue.post(event);
        } catch (RuntimeException e) {
            DialogMessages.reportError(application,
                    "The file chooser's answer was dropped: the event thread refused it", e);
        }
    }

    /**
     * Applies a chooser result: a failure is reported, a cancel does
     * nothing, and a chosen path goes to the selection.
     */
    final void completeSelection(String title,
            Consumer<? super Path> selection, FileChooserResult result, Throwable failure) {
        if (failure != null) {
            reportFailure(title, failure);
            return;
        }
        // Without a failure, the result must not be null.
        var chosen = result.selectedPath();
        // An empty path means the player cancelled.
        if (chosen.isEmpty()) {
            return;
        }
        var path = chosen.get();
        try {
            // A RuntimeException from the selection is reported instead of propagating out of the
            // event handler.
            selection.accept(path);
        } catch (RuntimeException e) {
            BoardActions.reportMessageFailure(application, title, e);
        }
    }

    /** Logs one chooser failure and shows it to the player. */
    private void reportFailure(String title, Throwable failure) {
        // Unwrap the cause of a completion failure when there is one.
        if (failure instanceof CompletionException completion
                && completion.getCause() != null) {
            failure = completion.getCause();
        }
        DialogMessages.reportError(application,
                "The file chooser \"" + title + "\" could not open", failure);
        // A failure with no message still shows something, such as the exception's class name.
        var message = failure.getMessage();
        if (message == null || message.isBlank()) {
            message = failure.getClass().getSimpleName();
        }
        var notifier = application.getDialogFacade();
        // The failure is already logged, so a missing notifier only skips the message to the
        // player.
        if (notifier == null) {
            return;
        }
        notifier.showError(title + "\n\n" + message);
    }

    /** Posts a chooser reset to the application's event queue. */
    public static void clearRememberedNames(BoardGameApplication application) {
        var owner = Objects.requireNonNull(application, "application");
        var event = new ChooserResetEvent(owner);
        var eventQueue = owner.getScheduler();
        try {
            eventQueue.post(event);
        } catch (RuntimeException e) {
            DialogMessages.reportError(owner,
                    "The file chooser keeps the words it already had", e);
        }
    }

    /** Refreshes the application's chooser wording and pushes it to the main window. */
    public static void resetRememberedNames(BoardGameApplication application) {
        // The wording is refreshed before it is pushed; otherwise the main window would get the
        // old wording.
        application.refreshChooserWording();
        refreshToolkit(application);
    }

    /**
     * Hands the application's chooser wording to the main window; does
     * nothing while no main window is shown.
     */
    public static void refreshToolkit(BoardGameApplication application) {
        var mainWindow = application.mainWindow();
        if (mainWindow == null) {
            return;
        }
        try {
            mainWindow.setChooserWording(application
                    .getChooserWording());
        } catch (RuntimeException e) {
            DialogMessages.reportError(application,
                    "The file chooser keeps the words it already had", e);
        }
    }

    /**
     * The Toolkit wording from the application's localization, or the
     * given fallback (the Toolkit default when {@code null}) when it
     * cannot be built.
     */
    public static ChooserWording wordingOrDefault(BoardGameApplication application,
            ChooserWording fallback) {
        try {
            // The cast is inside the try, so a localization of another type fails with a
            // ClassCastException and takes the fallback.
            var localization = (BoardGameLocalization)
                    application.localization;
            return wordingFor(localization);
        } catch (RuntimeException e) {
            DialogMessages.reportError(application,
                    "The Toolkit keeps the words it already had", e);
            return fallback == null ? ChooserWording.defaults() : fallback;
        }
    }

    /**
     * The preferences entry for the application's current language, or
     * {@code previous} when it cannot be built.
     */
    public static PreferencesDialog create(BoardGameApplication application,
            PreferencesDialog previous) {
        try {
            return new ApplicationPreferences(application);
        } catch (RuntimeException e) {
            DialogMessages.reportError(application,
                    "The preferences keep the words they already had", e);
            return previous;
        }
    }

    /** The Toolkit wording for one localization. */
    public static ChooserWording wordingFor(BoardGameLocalization localization) {
        return ChooserWording.from(localization.wording());
    }
}
