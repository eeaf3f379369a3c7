package BoardGames.UserInterface.Components.board;

import java.util.List;

/**
 * The square labels as the board painter reads them: the rank and file texts and where they go,
 * in strips beside the board (placement 4) or in a corner of each square (0 top left, 1 top right,
 * 2 bottom left, 3 bottom right).
 */
interface LabelSet {

    String font();

    int size();

    boolean bold();

    boolean italic();

    int placement();

    List<String> rankLabels();

    List<String> fileLabels();

    /** Whether the labels go in strips left of and below the board. */
    default boolean usesStrips() {
        return placement() == 4;
    }

    /** Whether in-square labels sit at the top of their square. */
    default boolean atTop() {
        return placement() == 0 || placement() == 1;
    }

    /** Whether in-square labels sit at the left of their square. */
    default boolean atLeft() {
        return placement() == 0 || placement() == 2;
    }
}
