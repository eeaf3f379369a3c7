package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;

import org.jetbrains.annotations.NotNull;

/// Installs a new theme on a board panel.
final class ThemeSetter extends PendingChange
{
  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// The theme to install.
  private final @NotNull ThemeLoader _theme;

  /// The panel the theme is installed on.
  final BoardPanel _owner;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  /// @param p_inner The panel the theme is installed on.
  /// @param p_theme The theme.
  ThemeSetter(@NotNull BoardPanel p_inner, @NotNull ThemeLoader p_theme)
  {
    super();
    _owner = p_inner;
    _theme = p_theme;
  }

  // ═══════════════════════════════════════════════════════
  // Methods (override).
  // ═══════════════════════════════════════════════════════

  @Override protected @NotNull UpdateResult apply()
  {
    _owner._theme = _theme;
    final UpdateResult result = _owner.relayout();

    return result;
  }
}
