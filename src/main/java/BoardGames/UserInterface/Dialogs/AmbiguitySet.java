package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;

/**
 * The move choice shown for one guess-the-move state: the state's sequence, the option keys in
 * move order (a key's position is the ordinal of its move) and the group the player picks in.
 */
final class AmbiguitySet {
    private final long sequence;
    private final List<SemanticKey> keys;
    private final ChoiceGroup menu;

    AmbiguitySet(final long sequence, final List<SemanticKey> keys, final ChoiceGroup menu) {
        this.sequence = sequence;
        this.keys = List.copyOf(keys);
        this.menu = Objects.requireNonNull(menu, "menu");
    }

    long getSequence() {
        return sequence;
    }

    List<SemanticKey> getKeys() {
        return keys;
    }

    ChoiceGroup getMenu() {
        return menu;
    }
}
