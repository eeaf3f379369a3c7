package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceList;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;

import java.util.List;
import java.util.Objects;

/**
 * The choice between moves a blunder study shows for one revision: the ids of its options in
 * option order (an id's position is the option's index) and the list the player picks in.
 *
 * @param revision  the study state's revision the choice was built for
 * @param optionIds the option ids, in option order
 * @param choices   the list of options
 */
record AmbiguityState(long revision, List<ElementId> optionIds, ChoiceList choices) {

  AmbiguityState {
    optionIds = List.copyOf(optionIds);
    Objects.requireNonNull(choices, "choices");
  }
}
