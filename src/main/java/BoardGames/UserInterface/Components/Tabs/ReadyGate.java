package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;

/**
 * A gate that decides whether an activation may proceed.
 */
public interface ReadyGate {

  /**
   * @return {@code true} if the activation may proceed.
   */
  boolean tryRun (Runnable ready, Runnable notReady);

  /**
   * Only checks that {@code ready} is not {@code null}.
   */
  default void whenReady (Runnable ready) {
    // Does not run ready: the default only rejects null.
    checkReady(ready);
  }

  static Runnable checkReady (Runnable ready) {
    // Returns its argument, so it can be used inline.
    return Objects.requireNonNull(ready, "ready");
  }

}
