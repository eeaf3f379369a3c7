package BoardGames.UserInterface.Components.Tabs;

/**
 * Optionally supplies a {@link ReadyGate}.
 */
public interface ReadyProvider {

  /**
   * @return the gate, or {@code null} when there is none, which is the default.
   */
  default ReadyGate getGate () {

    // Callers must handle a null gate, since having no gate is the default.
    return null;

  }

}
