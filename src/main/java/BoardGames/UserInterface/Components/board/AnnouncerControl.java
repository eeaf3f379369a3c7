package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.SemanticControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttributes;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttributesBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;
import java.util.Set;

/// A board control that holds the text of an announcement and exposes it through its semantics.
/// It takes no focus and no hits.
final class AnnouncerControl extends SemanticControl
{
  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// The text to announce.
  private @NotNull String _text;

  /// The selected index; -1 when there is none.
  private int _selectedIndex;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  AnnouncerControl(@NotNull SemanticId p_id, @NotNull String p_label)
  {
    super(p_id, p_label);

    _text = "";
    _selectedIndex = -1;
  }

  // ═══════════════════════════════════════════════════════
  // Methods (override).
  // ═══════════════════════════════════════════════════════

  @Override public boolean isSemanticOnly()
  {
    return true;
  }

  @Override public boolean isFocusable()
  {
    return false;
  }

  @Override protected boolean isOffscreen()
  {
    return true;
  }

  @Override public @Nullable SemanticControl hitTest(final int p_x, final int p_y)
  {
    return null;
  }

  @Override protected @NotNull SemanticNode buildSemantics()
  {
    final SemanticAttributesBuilder builder = SemanticAttributes.builder();
    final boolean enabled = isEnabled();
    builder.put(SemanticProperty.ENABLED, enabled);
    final SemanticAttributes attributes = builder.build();

    return new SemanticNode(getSemanticId(), SemanticRole.LIVE_REGION, _text, true, attributes, Set.of());
  }

  // ═══════════════════════════════════════════════════════
  // State.
  // ═══════════════════════════════════════════════════════

  /// The setter for text.
  void setText(@NotNull String p_text)
  {
    _text = Objects.requireNonNull(p_text, "value");
  }

  /// The getter for text.
  private @NotNull String getText()
  {
    return _text;
  }

  /// The setter for selectedIndex.
  void setSelectedIndex(int p_selectedIndex)
  {
    _selectedIndex = p_selectedIndex;
  }

  /// The getter for selectedIndex.
  final int getSelectedIndex()
  {
    return _selectedIndex;
  }
}
