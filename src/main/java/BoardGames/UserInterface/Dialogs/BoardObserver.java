package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/** Receives the failures of the blunder study's board and has the study report them. */
final class BoardObserver implements Consumer<Throwable> {
  private final BlunderStudyDialog study;

  BoardObserver(final BlunderStudyDialog study) {
    this.study = Objects.requireNonNull(study, "study");
  }

  @Override
  public void accept(final Throwable failure) {
    study.reportFailure(failure);
  }
}
