package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlUpdate;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeKind;

/** Update that replaces a {@link SystemInformationCard}'s displayed value. */
final class CardValueUpdate extends ControlUpdate
{
  /** Replacement text for the card's value. */
  private final String newValue;

  /**
   * The update writes the card's package-private value field directly.
   */
  final SystemInformationCard card;

  CardValueUpdate(SystemInformationCard card, String newValue)
  {
    this.card = card;
    this.newValue = newValue;
  }

  /**
   * Write the new value to the card.
   *
   * @return {@link ChangeKind#NONE} when the card already shows it, else {@link ChangeKind#CONTENT}
   */
  @Override
  protected ChangeKind applyValue()
  {
    // Equal text reports NONE, so replacing a value with the same text triggers no content change.
    if (card.value.equals(newValue))
    {
      return ChangeKind.NONE;
    }
    card.value = newValue;
    return ChangeKind.CONTENT;
  }

  @Override
  protected boolean isEditable()
  {
    return true;
  }
}
