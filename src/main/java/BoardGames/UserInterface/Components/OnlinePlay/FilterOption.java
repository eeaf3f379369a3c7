package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

/** One choice of a search filter: its key in the choice box, its label and the filter code it sends. */
record FilterOption(SemanticKey key, String label, byte code) {

    SemanticKey getKey() {
        return key;
    }

    String getLabel() {
        return label;
    }

    byte getCode() {
        return code;
    }
}
