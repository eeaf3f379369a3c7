package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.SemanticControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttributes;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAttributesBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.Objects;
import java.util.Set;

/// One square of the board as assistive technology reaches it: it has no pixels, is heard as its
/// name and description, and activating it selects the square.
final class SquareNode extends SemanticControl
{
  /// The square's cell index on the board's grid.
  private final int _index;

  /// The square's name, e.g. "e4".
  private final String _label;

  /// What is heard for the square: its name, then the board's description.
  private final String _description;

  /// Where activations go.
  private final SquareActions _actions;

  SquareNode(SemanticId p_id, int p_index, String p_label, String p_description, SquareActions p_actions)
  {
    super(Objects.requireNonNull(p_id, "id"), p_label);
    _index = p_index;
    _label = Objects.requireNonNull(p_label, "label");
    _description = Objects.requireNonNull(p_description, "description");
    _actions = Objects.requireNonNull(p_actions, "actions");
  }

  int getIndex()
  {
    return _index;
  }

  String getLabel()
  {
    return _label;
  }

  @Override public String getDescription()
  {
    return _description;
  }

  @Override public boolean isSemanticOnly()
  {
    return true;
  }

  @Override public boolean isFocusable()
  {
    return true;
  }

  @Override protected boolean isOffscreen()
  {
    return true;
  }

  @Override public SemanticControl hitTest(final int p_x, final int p_y)
  {
    return null;
  }

  @Override protected SemanticNode buildSemantics()
  {
    final SemanticAttributesBuilder builder = SemanticAttributes.builder();
    builder.put(SemanticProperty.ENABLED, isEnabled());
    return new SemanticNode(getSemanticId(), SemanticRole.ACTIVATABLE, _description, isEnabled(), builder.build(),
        Set.of(SemanticAction.ACTIVATE));
  }

  /// Space or Enter on the focused square selects it, as its activation does.
  @Override protected void onActivate()
  {
    _actions.activate(_index);
  }

  /// An activation selects the square.
  @Override protected EventResult performCommand(SemanticCommand p_command)
  {
    if (!(p_command instanceof ActivateCommand))
    {
      return EventResult.IGNORED;
    }
    _actions.activate(_index);
    return EventResult.HANDLED;
  }
}
