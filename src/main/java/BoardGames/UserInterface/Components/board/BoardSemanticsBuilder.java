package BoardGames.UserInterface.Components.board;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.SemanticControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/// Builds the semantic nodes of a board: two announcers, followed by one node per square.
final class BoardSemanticsBuilder
{
  // ═══════════════════════════════════════════════════════
  // State members.
  // ═══════════════════════════════════════════════════════

  /// Identifies the board.
  final SemanticId viewId;

  /// The board's label.
  final String label;

  /// The announcers, then the squares' nodes.
  final List<SemanticControl> allNodes;

  /// The squares' nodes, in the order the board lists its squares.
  final List<SquareNode> squareNodes;

  /// The squares' nodes, by square index.
  final SquareNode[] squareArray;

  /// The two announcers.
  final List<AnnouncerControl> announcers;

  /// The board's grid of panels.
  final ControlGroup<BoardPanel> gridItems;

  /// Passes the squares' actions on to the action sink.
  final SquareActions actionDispatcher;

  // ═══════════════════════════════════════════════════════
  // Construction.
  // ═══════════════════════════════════════════════════════

  BoardSemanticsBuilder(SemanticId p_viewId, BoardViews p_feed, SquareActionSink p_actionSink)
  {
    this(p_viewId, p_feed, p_actionSink, Integer.MAX_VALUE);
  }

  /// @param p_gridLimit The limit passed on to the board's grid.
  BoardSemanticsBuilder(SemanticId p_viewId, BoardViews p_feed, SquareActionSink p_actionSink, final int p_gridLimit)
  {
    viewId = Objects.requireNonNull(p_viewId, "id");
    final BoardViews contentView = Objects.requireNonNull(p_feed, "views");
    final BoardViews geometry = contentView.current();

    label = geometry.getLabel();
    gridItems = BoardPanel.createGrid(p_gridLimit);

    final SquareActionSink actionSink = Objects.requireNonNull(p_actionSink, "actionSink");
    actionDispatcher = new SquareActions(actionSink);
    squareArray = new SquareNode[geometry.getColumns() * geometry.getRows()];
    final List<AccessibleSquare> squares = geometry.getSquares();

    final int squareCount = squares.size();
    final List<SquareNode> squareNodeList = new ArrayList<>(squareCount);
    final List<SemanticControl> nodeList = new ArrayList<>(squareCount);
    final List<AnnouncerControl> announcers = new ArrayList<>(2);

    for (int k = 0; k < 2; k++)
    {
      final SemanticId announcerId = this.viewId.child("announcer-" + k);
      announcers.add(new AnnouncerControl(announcerId, "announcer-" + k));
    }
    this.announcers = List.copyOf(announcers);
    nodeList.addAll(this.announcers);

    for (final AccessibleSquare square : squares)
    {
      final int index = square.getIndex();
      final String label = square.getLabel();
      final String description = label + ", " + geometry.getDescription();
      final SemanticId squareId = BoardPanelDriver.cellId(this.viewId, index);
      final SquareNode node = new SquareNode(squareId, index, label, description, actionDispatcher);
      this.squareArray[index] = node;
      squareNodeList.add(node);
      nodeList.add(node);
    }

    squareNodes = List.copyOf(squareNodeList);
    this.allNodes = List.copyOf(nodeList);
  }
}
