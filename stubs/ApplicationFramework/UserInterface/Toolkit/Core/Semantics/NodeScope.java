// Stand-in for the toolkit's NodeScope: a prefix under which nodes of the semantics tree are named
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record NodeScope(String path) {
    /** The identifier of the scope's own node. */
    public NodeId id() {
        return new NodeId(path);
    }

    /** The identifier of a part of this scope's node. */
    public NodeId child(String name) {
        return new NodeId(path + "." + name);
    }
}
