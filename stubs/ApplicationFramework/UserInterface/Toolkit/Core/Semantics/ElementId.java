// Stand-in for the toolkit's ElementId: the identifier of an element in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class ElementId extends SemanticId {
    public ElementId(String path) {
        super(path);
    }

    public static ElementId of(String path) {
        return new ElementId(path);
    }

    @Override
    public ElementId child(String name) {
        return new ElementId(path() + "." + name);
    }
}
