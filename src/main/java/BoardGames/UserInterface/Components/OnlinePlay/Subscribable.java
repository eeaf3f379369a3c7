package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.function.Consumer;

/** Subscription capability for observable views. */
interface Subscribable {
  /**
   * Registers a listener that receives untyped values from this view.
   */
  void subscribe(Consumer<Object> listener);
}
