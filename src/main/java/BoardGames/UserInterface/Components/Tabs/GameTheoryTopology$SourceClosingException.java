package BoardGames.UserInterface.Components.Tabs;

import java.util.concurrent.CancellationException;

/**
 * Cancellation raised when the source is closing.
 */
public final class GameTheoryTopology$SourceClosingException extends CancellationException
{
  private static final long serialVersionUID = 1L;

  /** @param reason the cancellation message */
  public GameTheoryTopology$SourceClosingException(final String reason)
  {
    // Extends CancellationException, so handlers that catch cancellation also catch this.
    super(reason);
  }
}
