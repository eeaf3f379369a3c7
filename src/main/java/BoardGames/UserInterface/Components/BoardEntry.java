package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * One entry of the mode or level selector as shown: the id of the mode or level, its caption and
 * whether it can be chosen.
 */
public record BoardEntry(int id, String caption, boolean enabled) {

    public BoardEntry {
        Objects.requireNonNull(caption, "caption");
    }
}
