package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;
import java.util.Objects;

/**
 * The promotion prompt an endgame drill shows for one state: the state's id, the option keys in
 * option order (a key's position is the option's index) and the group the player picks in.
 *
 * @param stateId  the drill state the prompt was built for
 * @param keys     the option keys, in option order
 * @param selector the group of options
 */
record AmbiguityCache(long stateId, List<SemanticKey> keys, RadioGroup selector) {

    AmbiguityCache {
        keys = List.copyOf(keys);
        Objects.requireNonNull(selector, "selector");
    }
}
