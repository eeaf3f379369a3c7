package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.UUID;
import java.util.function.Consumer;

/**
 * The service under {@link InvitationController}: invitation events,
 * dialog texts, the dialogs themselves and the response.
 */
interface InvitationService
{
  /**
   * Registers the handler that receives each inbound invitation.
   */
  void subscribe(Consumer<Invitation> handler);

  /**
   * Takes no handler; the subscription to end is the service's own concern.
   */
  void unsubscribe();

  /** Image key for [gameType]. */
  String keyFor(int gameType);

  /** Body text for [imageKey]. */
  String textFor(String imageKey);

  /** Headline of the Yes/No decision dialog. */
  String dialogTitle();

  /** Presents the Yes/No dialog; [answer] is positional. */
  void showDialog(String imageKey, String headline, MessageAnswer answer);

  /** Asks for confirmation, running [onConfirmed] or [onDeclined]. */
  void showConfirm(Runnable onConfirmed, Runnable onDeclined);

  /** Sends the response to an invitation. */
  void sendResponse(long gameId, UUID inviter);
}
