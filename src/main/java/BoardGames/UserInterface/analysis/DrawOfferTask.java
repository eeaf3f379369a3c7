/*
 * Puts a draw offer to the user as a question. The DrawResponseCallback built from the request
 * handles the answer, and the request is declined directly when the dialog facade reports that it
 * cannot ask.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.ApplicationTask;
import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.play.session.DrawRequest;

import java.util.Objects;

public final class DrawOfferTask extends ApplicationTask<BoardGameApplication> {

  private final DrawRequest request;

  /**
   * Asks the user whether to accept a draw offer; the offer is declined when
   * the question cannot be shown.
   */
  public DrawOfferTask(BoardGameApplication application, DrawRequest request) {
    super(application);
    this.request = Objects.requireNonNull(request, "request");
  }

  @Override
  public void run() {
    BoardGameLocalization s = application.localization;
    String title = s.WARNING_DRAW_OFFER_MESSAGE.text();
    // The question is the localized drawn text followed by a question mark.
    String message = s.DRAWN.text() + " ?";
    DrawResponseCallback listener = new DrawResponseCallback(request);
    // Without this decline the request would stay unanswered when no dialog appears.
    if (!application.getDialogFacade().ask(title, message, listener))
      request.decline();
  }
}
