package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/**
 * A step button of the blunder study (previous, toggle, next, skip): sends the button's action
 * code to the study, with no suggestion.
 */
final class ButtonAction implements ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction {
  private final BlunderStudyDialog study;
  private final int action;

  ButtonAction(final BlunderStudyDialog study, final int action) {
    this.study = Objects.requireNonNull(study, "study");
    this.action = action;
  }

  @Override
  public void onAction(final ButtonEvent event) {
    study.advance(action, -1);
  }
}
