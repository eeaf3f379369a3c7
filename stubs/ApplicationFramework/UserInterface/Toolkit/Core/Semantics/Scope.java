// Stand-in for the toolkit's Scope: a prefix under which controls' semantic keys are made (a SemanticsScope under another name)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class Scope extends SemanticsScope {
    public Scope(String path) {
        super(path);
    }

    public static Scope of(String path) {
        return new Scope(path);
    }

    @Override
    public Scope child(String name) {
        return new Scope(join(name));
    }
}
