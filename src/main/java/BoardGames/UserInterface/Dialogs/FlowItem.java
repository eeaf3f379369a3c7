package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One legend label placed by a summary row's flow layout.
 *
 * @param label the measured label
 * @param x     its left edge, from the start of the legend
 * @param y     the top of its line, from the top of the legend
 */
record FlowItem(MeasuredLabel label, int x, int y) {

    FlowItem {
        Objects.requireNonNull(label, "label");
    }
}
