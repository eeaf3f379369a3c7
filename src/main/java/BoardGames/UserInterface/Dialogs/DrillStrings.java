package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * The localized texts of an endgame drill; the formats take their values in the order the trainer passes them.
 *
 * @param readyMessage shown before a drill starts
 * @param firstSideToMove shown when the first side is to move
 * @param secondSideToMove shown when the second side is to move
 * @param computerThinking shown while the computer chooses its reply
 * @param lossMistakeFormat a rejected move that loses the win
 * @param drawMistakeFormat a rejected move that draws
 * @param revealMessage shown with a revealed winning move
 * @param cleanWinFormat a win without mistakes or reveals
 * @param winFormat a win
 * @param stalledMessage shown when the drill makes no progress
 * @param drawMessage shown when the drill ends drawn
 * @param lossMessage shown when the drill ends lost
 * @param closingMessage shown while a new category is started
 * @param statsFormat the session statistics
 * @param progressFormat the progress of the current drill
 * @param handOverTexts the hand-over texts
 * @param texts the language the drill window's own texts are read in
 */
public record DrillStrings(
        String readyMessage, String firstSideToMove, String secondSideToMove,
        String computerThinking, String lossMistakeFormat, String drawMistakeFormat,
        String revealMessage, String cleanWinFormat, String winFormat, String stalledMessage,
        String drawMessage, String lossMessage, String closingMessage, String statsFormat,
        String progressFormat, SideNames handOverTexts, BoardGameLocalization texts) {

    public DrillStrings {
        Objects.requireNonNull(readyMessage, "readyMessage");
        Objects.requireNonNull(firstSideToMove, "firstSideToMove");
        Objects.requireNonNull(secondSideToMove, "secondSideToMove");
        Objects.requireNonNull(computerThinking, "computerThinking");
        Objects.requireNonNull(lossMistakeFormat, "lossMistakeFormat");
        Objects.requireNonNull(drawMistakeFormat, "drawMistakeFormat");
        Objects.requireNonNull(revealMessage, "revealMessage");
        Objects.requireNonNull(cleanWinFormat, "cleanWinFormat");
        Objects.requireNonNull(winFormat, "winFormat");
        Objects.requireNonNull(stalledMessage, "stalledMessage");
        Objects.requireNonNull(drawMessage, "drawMessage");
        Objects.requireNonNull(lossMessage, "lossMessage");
        Objects.requireNonNull(closingMessage, "closingMessage");
        Objects.requireNonNull(statsFormat, "statsFormat");
        Objects.requireNonNull(progressFormat, "progressFormat");
        Objects.requireNonNull(handOverTexts, "handOverTexts");
        Objects.requireNonNull(texts, "texts");
    }

    /** The drill's texts in the language of {@code localization}. */
    public static DrillStrings of(final BoardGameLocalization localization) {
        return new DrillStrings(localization.ENDGAME_DRILL_READY.text(),
                localization.ENDGAME_DRILL_FIRST_TO_MOVE.text(),
                localization.ENDGAME_DRILL_SECOND_TO_MOVE.text(),
                localization.ENDGAME_DRILL_COMPUTER_THINKING.text(),
                localization.ENDGAME_DRILL_LOSS_MISTAKE.text(),
                localization.ENDGAME_DRILL_DRAW_MISTAKE.text(),
                localization.ENDGAME_DRILL_REVEAL.text(),
                localization.ENDGAME_DRILL_CLEAN_WIN.text(),
                localization.ENDGAME_DRILL_WIN.text(),
                localization.ENDGAME_DRILL_STALLED.text(),
                localization.ENDGAME_DRILL_DRAW.text(),
                localization.ENDGAME_DRILL_LOSS.text(),
                localization.ENDGAME_DRILL_CLOSING.text(),
                localization.ENDGAME_DRILL_STATS.text(),
                localization.ENDGAME_DRILL_PROGRESS.text(),
                SideNames.of(localization),
                localization);
    }

    // What the drill window reads: its title, labels and failure texts.

    public String title() {
        return texts.ENDGAME_DRILLS.text();
    }

    /** Shown while a drill is prepared or a step is asked for. */
    public String status() {
        return texts.ENDGAME_DRILL_STATUS.text();
    }

    public String hintLabel() {
        return texts.ENDGAME_DRILL_HINT.text();
    }

    public String newPositionLabel() {
        return texts.ENDGAME_DRILL_NEW_POSITION.text();
    }

    public String materialLabel() {
        return texts.ENDGAME_DRILL_MATERIAL.text();
    }

    public String acceptLabel() {
        return texts.DIALOG_OK.text();
    }

    public String cancelLabel() {
        return texts.DIALOG_CANCEL.text();
    }

    /** Shown while the computer's reply or a promotion is on its way. */
    public String pendingText() {
        return texts.ENDGAME_DRILL_PENDING.text();
    }

    /** The drill could not start; {0} is the drill's title. */
    public String openMessage() {
        return texts.ENDGAME_DRILL_OPEN_FAILED.text();
    }

    /** The computer's reply could not be played; {0} is the step. */
    public String retryMessage() {
        return texts.ENDGAME_DRILL_RETRY_FAILED.text();
    }

    /** A move was refused; {0} is the quoted step. */
    public String ambiguityMessage() {
        return texts.ENDGAME_DRILL_AMBIGUITY_FAILED.text();
    }

    /** Formats the failure texts. */
    public MessageFormatter formatter() {
        return new MessageFormatter(texts.ENDGAME_DRILL_BOARD_FAILED.text());
    }

    /** The same as {@link #handOverTexts()}. */
    public SideNames sideNames() {
        return handOverTexts;
    }
}
