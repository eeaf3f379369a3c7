package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageDialog;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MessageDialogBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ParagraphStyle;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Shows incoming join invitations as a Yes/No dialog and passes the
 * answer on through an {@link InvitationService}.
 */
public final class InvitationController
{
  // ---------------------------------------------------------------------
  // Dialog actions, by position
  // ---------------------------------------------------------------------

  static final String INVITATION_KEY = "invitation";

  /**
   * Positions: first is Yes, second is No, third is closing the dialog; only the first is acted on
   * in onAction.
   */
  private static final int ACTION_FIRST = 0;
  private static final int ACTION_SECOND = 1;
  private static final int ACTION_THIRD = 2;

  // ---------------------------------------------------------------------
  // State
  // ---------------------------------------------------------------------

  private final InvitationService invitations;

  /** Hook instance kept so {@link #stop()} unsubscribes the same callback. */
  private final Consumer<Invitation> onInvitation;

  // ---------------------------------------------------------------------
  // Construction and wiring
  // ---------------------------------------------------------------------

  private InvitationController(InvitationService invitations)
  {
    this.invitations = invitations;
    this.onInvitation = this::handleInvitation;
  }

  /** Wires the controller to the application's invitation service. */
  public static InvitationController create(
      BoardGameApplication application)
  {
    Objects.requireNonNull(application, "application");
    // Each controller gets its own event id counter, starting at zero.
    AtomicLong eventIds = new AtomicLong();
    DesktopInvitationService seam =
        new DesktopInvitationService(application, eventIds);
    return new InvitationController(seam);
  }

  /** Wires the controller to the given invitation service. */
  static InvitationController forInvitations(
      InvitationService invitations)
  {
    return new InvitationController(
        Objects.requireNonNull(invitations, "invitations"));
  }

  /** Builds the modal Yes/No dialog, answering positionally. */
  static MessageDialog createInvitationDialog(
      String imageKey, String headline, String body,
      String yesCaption, String noCaption, MessageAnswer answer)
  {
    // All three actions share this one listener wrapping [answer].
    SingleFireListener once = new SingleFireListener(answer);
    MessageDialogBuilder builder =
        MessageDialog.builder(imageKey, headline);
    builder.paragraph(ParagraphStyle.PLAIN, body);
    builder.button(yesCaption, new DialogButtonAction(once, ACTION_FIRST));
    builder.button(noCaption, new DialogButtonAction(once, ACTION_SECOND));
    // Closing the dialog answers with the third action.
    builder.closeAction(new DialogButtonAction(once, ACTION_THIRD));
    return builder.build();
  }

  // ---------------------------------------------------------------------
  // Lifecycle
  // ---------------------------------------------------------------------

  /** Subscribes to inbound join invitations. */
  public void start()
  {
    this.invitations.subscribe(this.onInvitation);
  }

  /** Unsubscribes from inbound invitations. */
  public void stop()
  {
    this.invitations.unsubscribe();
  }

  // ---------------------------------------------------------------------
  // Surfacing
  // ---------------------------------------------------------------------

  private void handleInvitation(Invitation invitation)
  {
    // Null invitations are dropped without showing anything.
    if (invitation == null)
      return;
    int gameType = invitation.getGameType();
    // The image key comes from the game type, and the body text is looked up by that image key.
    String imageKey = this.invitations.keyFor(gameType);
    String body = this.invitations.textFor(imageKey);
    String headline = this.invitations.dialogTitle();
    MessageAnswer answer = new InvitationDialogAnswer(this, invitation);
    this.invitations.showDialog(body, headline, answer);
  }

  /** Yes asks for confirmation; the other answers are ignored. */
  final void onAction(Invitation invitation, int action)
  {
    // Only ACTION_FIRST does anything; No, closing, and any other value are ignored.
    switch (action)
    {
      case ACTION_FIRST:
        Runnable onConfirmed = new InvitationConfirmedAction(this, invitation);
        Runnable onDeclined = new InvitationDeclinedAction(this, invitation);
        // Answering Yes opens a second confirmation; nothing is sent from here.
        this.invitations.showConfirm(onConfirmed, onDeclined);
        break;
      default:
        break;
    }
  }

  /** Sends the response to [invitation]. */
  final void respond(Invitation invitation)
  {
    long gameId = invitation.getGameId();
    UUID inviter = invitation.getInviterId();
    // The response carries only the game id and the inviter's id.
    this.invitations.sendResponse(gameId, inviter);
  }

}
