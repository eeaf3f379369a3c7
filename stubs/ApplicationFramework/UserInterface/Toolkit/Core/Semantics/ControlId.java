// Stand-in for the toolkit's ControlId: the identifier of a control in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class ControlId extends NodeId {
    public ControlId(String path) {
        super(path);
    }

    public static ControlId of(String path) {
        return new ControlId(path);
    }

    @Override
    public ControlId child(String name) {
        return new ControlId(path() + "." + name);
    }
}
