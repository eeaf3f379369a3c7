package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * One page of the Play and Analyse tab, built under a move index: the mode and its caption, the
 * engine lines, the engine statistics, the puzzle, the labels of the insert and copy actions, and
 * whether lines may be inserted. Pages with equal parts are equal.
 */
public record PositionPage(long moveIndex, int mode, String caption, List<LineItem> lines,
        EngineStatus engineStatus, PuzzleInfo puzzleInfo, String insertLabel, String copyLabel,
        boolean canInsert) {

    public PositionPage {
        lines = List.copyOf(lines);
    }

    long getMoveIndex() {
        return moveIndex;
    }

    /** The label of the insert action. */
    String getInsertLabel() {
        return insertLabel;
    }

    /** The label of the copy action. */
    String getCopyLabel() {
        return copyLabel;
    }

    /** The line with the given id, or {@code null} when the page does not hold it. */
    LineItem findLine(long id) {
        for (LineItem line : lines) {
            if (line.id() == id) {
                return line;
            }
        }
        return null;
    }

    /** The same page under another move index, to compare the content of two pages. */
    PositionPage upTo(long index) {
        return new PositionPage(index, mode, caption, lines, engineStatus, puzzleInfo, insertLabel,
                copyLabel, canInsert);
    }
}
