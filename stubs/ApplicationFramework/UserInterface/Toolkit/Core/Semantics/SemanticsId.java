// Stand-in for the toolkit's SemanticsId: the identifier of a node in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class SemanticsId extends ElementKey {
    public SemanticsId(String path) {
        super(path);
    }

    public static SemanticsId of(String path) {
        return new SemanticsId(path);
    }

    @Override
    public SemanticsId child(String name) {
        return new SemanticsId(path() + "." + name);
    }
}
