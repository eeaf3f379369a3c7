package BoardGames.UserInterface.Components.board;

import java.util.List;

/**
 * How square labels are drawn: the font name, size in percent, bold and italic, their placement
 * (4 puts rank and file labels at the board's side) and the rank and file label texts.
 */
record LabelStyle(
        String font,
        int size,
        boolean bold,
        boolean italic,
        int placement,
        List<String> rankLabels,
        List<String> fileLabels) implements LabelSet {
}
