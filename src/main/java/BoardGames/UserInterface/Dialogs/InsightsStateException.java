package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localization.LocalizedString;

/**
 * A refusal the user can act on; its reason code picks the localized message shown to them.
 */
final class InsightsStateException extends IllegalStateException {
    /** Shown with {@link BoardGameLocalization#MY_INSIGHTS_OUT_OF_DATE}. */
    private static final int REASON_OUT_OF_DATE = 1;
    /** Shown with {@link BoardGameLocalization#MY_INSIGHTS_NAMES_CHANGED}. */
    private static final int REASON_NAMES_CHANGED = 2;
    /** Shown with {@link BoardGameLocalization#MY_INSIGHTS_NOTHING_TO_TRAIN}. */
    private static final int REASON_NOTHING_TO_TRAIN = 3;

    /**
     * This is always one of the three REASON_ codes, because the constructor is private and only
     * the factories call it.
     */
    private final int reason;

    private InsightsStateException(int reason, String message) {
        // This English text is only the exception message. The user is shown describe instead.
        super(message);
        this.reason = reason;
    }

    /** The games or the names to count changed after the figures were read; the user must
     *  refresh first. */
    static InsightsStateException outOfDate() {
        return new InsightsStateException(REASON_OUT_OF_DATE,
                "Your games, the open game or the names to count changed after these figures were read. Press Refresh,"
                        + " then try again.");
    }

    /** The names to count were changed elsewhere and were not overwritten. */
    static InsightsStateException namesChanged() {
        return new InsightsStateException(REASON_NAMES_CHANGED,
                "The names to count were changed elsewhere and were not overwritten. Press Refresh to count the names"
                        + " typed here.");
    }

    /** No game has been analysed yet, so there is nothing to train on. */
    static InsightsStateException nothingToTrain() {
        return new InsightsStateException(REASON_NOTHING_TO_TRAIN,
                "None of your games has been analysed yet, so there is nothing to train on.");
    }

    /** The localized message; all but the nothing-to-train one are formatted with
     *  {@code commandName}. */
    String describe(BoardGameLocalization strings, String commandName) {
        // This message takes no arguments, so commandName is ignored for it.
        if (reason == REASON_NOTHING_TO_TRAIN) {
            return strings.MY_INSIGHTS_NOTHING_TO_TRAIN.get();
        }

        // Out of date is the default template. Only the names-changed code replaces it.
        LocalizedString template = strings.MY_INSIGHTS_OUT_OF_DATE;
        if (reason == REASON_NAMES_CHANGED) {
            template = strings.MY_INSIGHTS_NAMES_CHANGED;
        }
        return MessageFormatting.format(template.get(), commandName);
    }
}
