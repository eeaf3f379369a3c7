package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Frame;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameAnchor;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameChild;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizePolicy;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Brush;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;

import java.util.List;

/**
 * Internal layout constructors for Online overlays.
 */
final class OnlineLayouts {

  private OnlineLayouts() {
    // Internal layout factory.
  }

  /** Builds a panel holding the caption above the body. */
  static Control titledPanel(NodeScope s, Label caption, Label body) {
    // titledBlock uses the child ids "lines", "title.centre" and "hint.centre" under s, and the
    // outer panel takes s.id() itself.
    Control captionNode = titledBlock(s, caption, body);

    return wrapPanel(s.id(), captionNode, Alignment.STRETCHED);
  }

  /** Builds a framed panel with the caption above the body, using the given frame role. */
  static Control framedPanel(NodeScope s, Label caption, Label body, ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole panelRole) {
    Control captionNode = titledBlock(s, caption, body);

    // This wrapper takes the child id "centre", because s.id() is kept for the frame.
    Control borderNode = wrapPanel(s.child("centre"), captionNode, Alignment.STRETCHED);

    // The frame holds a single child, the stretched panel anchored at CENTER.
    List<FrameChild> children = List.of(new FrameChild(borderNode, FrameAnchor.CENTER, 0));

    // The frame takes the scope's own id and the given role.
    NodeId frameId = s.id();
    FrameBuilder frame = Frame.builder(children);
    frame.id(frameId);
    frame.role(panelRole);
    return frame.build();
  }

  /** Builds a framed panel with the caption above the body, shown or hidden as the visibility says. */
  static Control framedPanel(NodeScope s, Label caption, Label body, ApplicationFramework.UserInterface.Toolkit.Controls.VisibilitySpec visibility) {
    Control frame = framedPanel(s, caption, body, ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole.DEFAULT);
    frame.setVisibility(visibility.visibility());
    return frame;
  }

  /** Builds a framed panel under a control's key, enabled and shown as the state says. */
  static Control framedPanel(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey key, Label caption,
      Label body, ApplicationFramework.UserInterface.Toolkit.Controls.ControlState state) {
    Control frame = framedPanel(new NodeScope(key.path()), caption, body,
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole.DEFAULT);
    frame.setEnabled(state.enabled());
    frame.setVisibility(state.visibility());
    return frame;
  }

  /** A label of an empty-state panel, named under the scope. */
  static Label label(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope scope, String localId,
      String text, ThemeKey<Brush> style) {
    return makeLabel(new NodeScope(scope.path()), localId, text, style);
  }

  /** An empty-state panel: the title above the hint, under the scope. */
  static Control emptyState(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope scope, Label title,
      Label hint) {
    return framedPanel(new NodeScope(scope.path()), title, hint,
        ApplicationFramework.UserInterface.Toolkit.Controls.ControlRole.DEFAULT);
  }

  /** An empty-state panel, enabled and shown as the state says. */
  static Control emptyState(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope scope, Label title,
      Label hint, ApplicationFramework.UserInterface.Toolkit.Controls.DisplayState state) {
    Control panel = emptyState(scope, title, hint);
    panel.setEnabled(state.enabled());
    panel.setVisibility(state.visibility());
    return panel;
  }

  /** Builds a label element from Online semantic scope. */
  static Label makeLabel(
      NodeScope scope,
      String localId,
      String text,
      ThemeKey<Brush> style) {
    // The text is plain content in single-line style, with its color taken from the given theme
    // key.
    return Label.builder(scope.child(localId), TextContent.plain(text))
        .color(style)
        .style(StyleKeys.SINGLE_LINE)
        .build();
  }

  /** Stacks the caption and body in a column. */
  private static Control titledBlock(NodeScope s, Label caption, Label body) {
    // Caption comes first, then body. Each is centered in its own filling panel, and the panel
    // around the column stretches it.
    List<Control> lines =
        List.of(
            wrapPanel(s.child("title.centre"), caption, Alignment.CENTERED),
            wrapPanel(s.child("hint.centre"), body, Alignment.CENTERED));

    NodeId id = s.child("lines");
    ColumnBuilder columnPanel = Column.builder(lines);
    columnPanel.id(id);
    return columnPanel.build();
  }

  /** Wraps a control in a filling panel with the requested alignment. */
  private static Control wrapPanel(NodeId id, Control child, Alignment alignment) {
    // Every wrapper uses FILL sizing, and only the alignment varies between callers.
    PanelBuilder panel = Panel.wrap(child);
    panel.id(id);
    panel.sizing(SizePolicy.FILL);
    panel.alignment(alignment);
    return panel.build();
  }
}
