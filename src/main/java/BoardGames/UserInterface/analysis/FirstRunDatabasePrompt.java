package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * Startup step that asks the user how to set up the database on the first run (download, select or skip) and hands the choice to
 * {@link FirstRunOperations}.
 */
public final class FirstRunDatabasePrompt extends ApplicationFramework.UserInterface.ApplicationTask<BoardGameApplication> {

    /**
     * Returns {@code true} if the first-run database setup prompt should be shown. All three conditions must hold:
     * <ol>
     *   <li>A database is available to offer.</li>
     *   <li>The prompt has not been shown yet ({@code DATABASE_SETUP_PROMPTED} is {@code false}).</li>
     *   <li>No database is selected in the settings ({@code DATABASE_SELECTION == 0}).</li>
     * </ol>
     *
     * @param application the current application instance
     * @return {@code true} if the first-run setup prompt should be displayed
     */
    public static boolean isSetupNeeded(final BoardGameApplication application) {
        if (application.config.offeredDatabase() == null) {
            // No database available to offer
            return false;
        }
        if (application.settings.DATABASE_SETUP_PROMPTED.get()) {
            // Already shown
            return false;
        }
        // Show only when no database is selected yet
        return application.settings.DATABASE_SELECTION.get() == 0;
    }

    /**
     * Positions of the options in the list given to askChoice; the list built in run must keep
     * this order.
     */
    private static final int CHOICE_DOWNLOAD = 0;
    private static final int CHOICE_SELECT = 1;
    private static final int CHOICE_SKIP = 2;
    private final FirstRunOperations operations;

    /**
     * @param continueRunnable the startup-sequence continuation
     */
    public FirstRunDatabasePrompt(final BoardGameApplication app, Runnable continueRunnable) {
        super(app);
        // DatabaseSetupOperations runs continueRunnable at most once, however many choices reach
        // it.
        this.operations = new DatabaseSetupOperations(app, continueRunnable);
    }

    /**
     * Uses the given operations.
     */
    FirstRunDatabasePrompt(final BoardGameApplication app, final FirstRunOperations operations) {
        super(app);
        // Unlike the public constructor, this one checks the operations for null here.
        this.operations = Objects.requireNonNull(operations, "operations");
    }

    @Override
    public void run() {
        final BoardGameLocalization i = application.texts;
        // The order must match CHOICE_DOWNLOAD, CHOICE_SELECT and CHOICE_SKIP.
        final List<String> options = List.of(
            i.FIRST_RUN_DATABASE_SETUP_DOWNLOAD.text(),
            i.FIRST_RUN_DATABASE_SETUP_SELECT.text(),
            i.FIRST_RUN_DATABASE_SETUP_SKIP.text()
        );
        String title = i.FIRST_RUN_DATABASE_SETUP_TITLE.text();
        String message = i.FIRST_RUN_DATABASE_SETUP_MESSAGE.text();
        // The handler receives only the operations; the dialog reports the chosen option to it.
        FirstRunChoiceHandler onSelect = new FirstRunChoiceHandler(operations);
        application.getDialogFacade().askChoice(message,
                title,
                options,
                onSelect);
    }

}
