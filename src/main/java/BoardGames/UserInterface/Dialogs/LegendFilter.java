package BoardGames.UserInterface.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Latest-query, case-insensitive substring filter over a list of legend names. A new query
 * cancels the previous one; the matching is run on the filter executor, and only the result of
 * the latest query is handed to the consumer via the result executor. At most the result limit
 * of matching indexes is collected.
 */
final class LegendFilter {
  /** Cancellation is checked every 256 names rather than for each name. */
  private static final int CANCEL_CHECK_MASK = 255;
  /** Guards {@link #currentToken}. */
  private final Object lock = new Object();
  private final List<String> legendNames;
  private final int resultLimit;
  private final Executor filterExecutor;
  private final Executor resultExecutor;
  private final ResultConsumer consumer;
  private CancellationToken currentToken;

  LegendFilter(List<String> legendNames, int resultLimit, Executor filterExecutor,
      Executor resultExecutor, ResultConsumer consumer) {
    if (legendNames == null) {
      throw new IllegalArgumentException("Legend names are required.");
    }
    if (resultLimit <= 0) {
      throw new IllegalArgumentException("The legend result limit must be positive.");
    }
    if (filterExecutor == null || resultExecutor == null || consumer == null) {
      throw new IllegalArgumentException("Legend filter executors and result consumer are required.");
    }
    this.legendNames = legendNames;
    this.resultLimit = resultLimit;
    this.filterExecutor = filterExecutor;
    this.resultExecutor = resultExecutor;
    this.consumer = consumer;
  }

  void search(String query) {
    // A null query becomes empty, which matches every non-null name up to the result limit.
    CancellationToken newToken = new CancellationToken(query == null ? "" : query);
    synchronized (lock) {
      // Only one token is current; the one it replaces is cancelled so its result is dropped.
      if (currentToken != null) {
        currentToken.cancel();
      }
      currentToken = newToken;
    }
    FilterTask job = new FilterTask(this, newToken);
    try {
      this.filterExecutor.execute(job);
    } catch (RuntimeException executorException) {
      // If the executor rejects the task, the token is cleared only if no newer search replaced
      // it; the exception is rethrown.
      synchronized (lock) {
        if (currentToken == newToken) {
          currentToken = null;
        }
      }
      newToken.cancel();
      throw executorException;
    }
  }

  void cancel() {
    synchronized (lock) {
      if (currentToken != null) {
        currentToken.cancel();
      }
      currentToken = null;
    }
  }

  void filter(CancellationToken token) {
    if (token.isCancelled()) {
      return;
    }
    // Capped at 64 so a large limit does not preallocate a large list.
    int initialCapacity = Math.min(this.resultLimit, 64);
    ArrayList<Integer> results = new ArrayList<Integer>(initialCapacity);
    for (int i = 0; i < this.legendNames.size() && results.size() < this.resultLimit; i++) {
      // Checked at indexes 0, 256, 512 and so on; an interrupted filter thread also stops.
      if ((i & CANCEL_CHECK_MASK) == 0 && (token.isCancelled() || Thread.currentThread().isInterrupted())) {
        return;
      }
      if (containsIgnoreCase(this.legendNames.get(i), token.text)) {
        results.add(i);
      }
    }
    // A final check avoids posting results already known to be stale.
    if (token.isCancelled() || Thread.currentThread().isInterrupted()) {
      return;
    }
    DeliveryTask delivery =
        new DeliveryTask(this, token, results);
    this.resultExecutor.execute(delivery);
  }

  /** Hands the results to the consumer only if the token is still current and not cancelled. */
  void deliver(CancellationToken token, List<Integer> results) {
    synchronized (lock) {
      // Results of a replaced or cancelled query are dropped. Clearing the token means a later
      // cancel has nothing to cancel.
      if (this.currentToken != token || token.isCancelled()) {
        return;
      }
      this.currentToken = null;
    }
    // The consumer runs on the result executor, outside the lock.
    this.consumer.accept(results);
  }

  private static boolean containsIgnoreCase(String candidate, String query) {
    // Null names never match.
    if (candidate == null) {
      return false;
    }
    // Negative when the query is longer than the name, so the loop does not run and nothing
    // matches.
    int lastStart = candidate.length() - query.length();
    for (int start = 0; start <= lastStart; start++) {
      if (candidate.regionMatches(true, start, query, 0, query.length())) {
        return true;
      }
    }
    return false;
  }
}
