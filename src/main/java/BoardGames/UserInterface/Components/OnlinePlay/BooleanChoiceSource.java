/*
 * Supplies Boolean.TRUE and Boolean.FALSE as the two choices of a ChoiceSource, and reports false
 * as the default choice.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChoiceSource;

final class BooleanChoiceSource implements ChoiceSource<Boolean>
{
  @Override
  public Boolean trueChoice()
  {
    return Boolean.TRUE;
  }

  @Override
  public Boolean falseChoice()
  {
    return Boolean.FALSE;
  }

  @Override
  public Boolean defaultChoice()
  {
    return Boolean.FALSE;
  }
}
