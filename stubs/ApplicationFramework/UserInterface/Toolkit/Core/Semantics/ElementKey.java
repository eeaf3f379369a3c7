// Stand-in for the toolkit's ElementKey: the key of an element in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class ElementKey extends Identity {
    public ElementKey(String path) {
        super(path);
    }

    public static ElementKey of(String path) {
        return new ElementKey(path);
    }

    @Override
    public ElementKey child(String name) {
        return new ElementKey(path() + "." + name);
    }
}
