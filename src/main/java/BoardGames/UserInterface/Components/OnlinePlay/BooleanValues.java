package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.TriStateMapper;

/**
 * Maps the true state to {@code TRUE} and every other state to {@code FALSE}.
 */
final class BooleanValues implements TriStateMapper<Boolean> {

  @Override
  public Boolean trueValue() {
    return Boolean.TRUE;
  }

  @Override
  public Boolean falseValue() {
    return Boolean.FALSE;
  }

  @Override
  public Boolean defaultValue() {
    // An unset or indeterminate state counts as FALSE, so only an explicit true state maps to
    // TRUE.
    return Boolean.FALSE;
  }
}
