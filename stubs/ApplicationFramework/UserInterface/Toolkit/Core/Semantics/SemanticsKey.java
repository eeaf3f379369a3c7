// Stand-in for the toolkit's SemanticsKey: the key of a node in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class SemanticsKey extends SemanticsId {
    public SemanticsKey(String path) {
        super(path);
    }

    public static SemanticsKey of(String path) {
        return new SemanticsKey(path);
    }

    @Override
    public SemanticsKey child(String name) {
        return new SemanticsKey(path() + "." + name);
    }
}
