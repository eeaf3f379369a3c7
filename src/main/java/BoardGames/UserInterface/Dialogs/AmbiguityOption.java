package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * One of the moves a blunder study offers when the played move fits several; its position in
 * the state's list is the suggestion sent when it is chosen.
 *
 * @param text the move as the player reads it
 */
record AmbiguityOption(String text) {

  AmbiguityOption {
    Objects.requireNonNull(text, "text");
  }
}
