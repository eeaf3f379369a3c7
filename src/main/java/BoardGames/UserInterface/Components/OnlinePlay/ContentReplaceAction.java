/*
 * Holds one pending content change for an OnlineCard and writes it into the card's field when the
 * queue applies it.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.QueuedAction;

/** Pending-command action for changing a card's content. */
final class ContentReplaceAction extends QueuedAction {

  private final OnlineCard card;
  private final CardContent content;

  ContentReplaceAction(OnlineCard card, CardContent content) {
    this.card = card;
    this.content = content;
  }

  @Override
  protected ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult apply() {
    // Equal content returns NONE, so no update is requested; otherwise HOVER_FOCUS requests paint,
    // layout and semantics updates.
    if (this.card.content.equals(this.content)) {
      return ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult.NONE;
    }

    this.card.content = this.content;
    return OnlineCard.HOVER_FOCUS;
  }

  @Override
  protected boolean replacesPending() {
    return true;
  }
}
