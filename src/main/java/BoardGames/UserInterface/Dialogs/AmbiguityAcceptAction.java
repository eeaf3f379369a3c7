package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;

import java.util.Objects;

/** The accept button of a blunder study's choice between moves: plays the option chosen for that revision. */
final class AmbiguityAcceptAction implements ButtonAction {
  private final BlunderStudyDialog study;
  private final long revision;

  AmbiguityAcceptAction(final BlunderStudyDialog study, final long revision) {
    this.study = Objects.requireNonNull(study, "study");
    this.revision = revision;
  }

  @Override
  public void onAction(final ButtonEvent event) {
    study.applyAmbiguityChoice(revision);
  }
}
