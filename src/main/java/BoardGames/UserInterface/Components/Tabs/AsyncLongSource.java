package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Deferred;

import java.util.concurrent.CompletionStage;

/**
 * Obtains a long value asynchronously from a deferred value.
 */
interface AsyncLongSource {

  /**
   * The returned stage completes with the deferred argument's value.
   */
  CompletionStage<Long> getAsync (Deferred<Long> errorChannel);

}
