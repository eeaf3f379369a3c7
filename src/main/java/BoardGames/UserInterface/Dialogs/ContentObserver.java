package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.IntConsumer;

/**
 * Receives the columns tapped on the blunder study's timeline: each column is one of the study's
 * failed moves, which the study then shows.
 */
final class ContentObserver implements IntConsumer {
  private final BlunderStudyDialog study;

  ContentObserver(final BlunderStudyDialog study) {
    this.study = Objects.requireNonNull(study, "study");
  }

  @Override
  public void accept(final int index) {
    study.reportFailedSelection(index);
  }
}
