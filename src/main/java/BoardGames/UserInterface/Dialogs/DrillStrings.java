package BoardGames.UserInterface.Dialogs;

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
 */
public record DrillStrings(
        String readyMessage, String firstSideToMove, String secondSideToMove,
        String computerThinking, String lossMistakeFormat, String drawMistakeFormat,
        String revealMessage, String cleanWinFormat, String winFormat, String stalledMessage,
        String drawMessage, String lossMessage, String closingMessage, String statsFormat,
        String progressFormat, SideNames handOverTexts) {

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
    }
}
