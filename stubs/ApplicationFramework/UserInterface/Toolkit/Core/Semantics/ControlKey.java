// Stand-in for the toolkit's ControlKey: the key of a control in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class ControlKey extends ControlId {
    public ControlKey(String path) {
        super(path);
    }

    public static ControlKey of(String path) {
        return new ControlKey(path);
    }

    @Override
    public ControlKey child(String name) {
        return new ControlKey(path() + "." + name);
    }
}
