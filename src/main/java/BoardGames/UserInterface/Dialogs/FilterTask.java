package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/** Runs one query of a {@link LegendFilter} on its filter executor. */
final class FilterTask implements Runnable {
  private final LegendFilter owner;
  private final CancellationToken token;

  FilterTask(LegendFilter owner, CancellationToken token) {
    this.owner = Objects.requireNonNull(owner, "owner");
    this.token = Objects.requireNonNull(token, "token");
  }

  @Override
  public void run() {
    owner.filter(token);
  }
}
