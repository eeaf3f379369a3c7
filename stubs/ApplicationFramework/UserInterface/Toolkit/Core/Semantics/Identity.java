// Stand-in for the toolkit's Identity: the identity of a control in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class Identity extends ControlKey {
    public Identity(String path) {
        super(path);
    }

    public static Identity of(String path) {
        return new Identity(path);
    }

    @Override
    public Identity child(String name) {
        return new Identity(path() + "." + name);
    }
}
