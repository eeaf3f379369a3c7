package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** The cancel button of a blunder study's choice between moves: withdraws the choice of that revision. */
final class AmbiguityCancelAction implements ButtonAction {
  private final BlunderStudyDialog study;
  private final long revision;

  AmbiguityCancelAction(final BlunderStudyDialog study, final long revision) {
    this.study = Objects.requireNonNull(study, "study");
    this.revision = revision;
  }

  @Override
  public void onAction(final ButtonEvent event) {
    study.cancelAmbiguity(revision);
  }
}
