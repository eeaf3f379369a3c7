package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;

/**
 * The chooser shown for an ambiguous move: the trainer state it was built for, the keys of its
 * candidates in order, and the choice group that holds the pick.
 */
record AmbiguityState(long identity, List<SemanticKey> candidateKeys, ChoiceGroup group) {
}
