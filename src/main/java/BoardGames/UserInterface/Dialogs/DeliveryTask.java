package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * Hands the matches of one {@link LegendFilter} query to its consumer, on the result executor;
 * the filter drops them when the query was replaced or cancelled meanwhile.
 */
final class DeliveryTask implements Runnable {
  private final LegendFilter owner;
  private final CancellationToken token;
  private final List<Integer> results;

  DeliveryTask(LegendFilter owner, CancellationToken token, List<Integer> results) {
    this.owner = Objects.requireNonNull(owner, "owner");
    this.token = Objects.requireNonNull(token, "token");
    this.results = List.copyOf(results);
  }

  @Override
  public void run() {
    owner.deliver(token, results);
  }
}
