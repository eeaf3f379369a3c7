package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Deferred;

import java.util.concurrent.CompletionStage;

/**
 * An {@link AsyncLongSource} that returns the deferred value's own completion stage.
 */
final class LongCompletionAdapter implements AsyncLongSource {

  private LongCompletionAdapter () {
  }

  /**
   * Stateless, so one shared instance serves every caller.
   */
  static final LongCompletionAdapter INSTANCE = new LongCompletionAdapter();

  @Override
  public CompletionStage<Long> getAsync (Deferred<Long> source) {
    // Returns the deferred value's own stage without wrapping it or adding work.
    return source.toStage();

  }

}
