package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import org.jetbrains.annotations.NotNull;

/// Installs a new state on a board panel.
final class StateSetter extends PendingChange
{
  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// The state to install.
  private final @NotNull BoardState _state;

  /// The panel the state is installed on.
  final BoardPanel _owner;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  /// @param p_inner The panel the state is installed on.
  /// @param p_state The state.
  StateSetter(@NotNull BoardPanel p_inner, @NotNull BoardState p_state)
  {
    super();
    _owner = p_inner;
    _state = p_state;
  }

  // ═══════════════════════════════════════════════════════
  // Methods (override).
  // ═══════════════════════════════════════════════════════

  @Override protected @NotNull UpdateResult apply()
  {
    _owner._state = _state;
    return UpdateResult.NONE;
  }
}
