/*
 * A mutable tree node identified by a long id that points to its parent by id, not by reference.
 * The parent is found through a map supplied by the caller, and a parentId of 0L means the node
 * has no parent.
 */
package BoardGames.UserInterface.Components.Tabs;

import java.util.List;
import java.util.Map;

final class AnalysisNode<PositionType, MoveType>
{

    final long nodeId;
    final long parentId;
    int depth;
    final PositionType position;
    final MoveType move;
    boolean expanded;
    EdgeState edge;
    List<Long> childIds;

    AnalysisNode(long nodeId, long parentId, int depth, PositionType position, MoveType move, boolean expanded, EdgeState edge)
    {
        // List.of() is an immutable empty list, so children must be recorded by assigning a new
        // list, not by adding to this one.
        childIds = List.of();
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.depth = depth;
        this.position = position;
        this.move = move;
        this.expanded = expanded;
        this.edge = edge;
    }

    final AnalysisNode<PositionType, MoveType> copy()
    {
        AnalysisNode<PositionType, MoveType> node = new AnalysisNode<PositionType, MoveType>(nodeId, parentId, depth, position, move, expanded, edge);
        // The copy shares the same childIds list instance, so replacing the list on either node
        // does not affect the other, but both see the same contents.
        node.childIds = childIds;
        return node;
    }

    /**
     * Returns null in three cases: the node has no parent (parentId 0L), no map is given, or the
     * parent id is missing from the map.
     */
    final PositionType parentPosition(Map<Long, AnalysisNode<PositionType, MoveType>> nodes)
    {
        if(parentId == 0L || nodes == null)
            return null;
        AnalysisNode<PositionType, MoveType> parent = nodes.get(parentId);
        return parent != null ? parent.position : null;
    }
}
