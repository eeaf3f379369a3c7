package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * The legend labels of a summary row, placed left to right and wrapped onto lines.
 *
 * @param items  the placed labels, in order
 * @param height the height of all lines, without a gap after the last
 */
record FlowLayout(List<FlowItem> items, int height) {

    FlowLayout {
        items = List.copyOf(items);
    }
}
