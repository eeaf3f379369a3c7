// Stand-in for the toolkit's NodeId: the identifier of a node in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class NodeId extends ElementId {
    public NodeId(String path) {
        super(path);
    }

    public static NodeId of(String path) {
        return new NodeId(path);
    }

    @Override
    public NodeId child(String name) {
        return new NodeId(path() + "." + name);
    }
}
