package BoardGames.UserInterface.Components.Tabs;

/**
 * Signal thrown when the outline bound is reached.  It carries no message
 * and records no stack trace.
 */
public final class GameTheoryTopology$OutlineBoundException extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  /** Creates the signal without a stack trace. */
  public GameTheoryTopology$OutlineBoundException()
  {
    // No message and no cause. Suppression is off and the stack trace is not writable, so throwing
    // it costs little.
    super(null, null, false, false);
  }
}
