// Stand-in for the toolkit's SemanticsScope: a prefix under which controls' semantic keys are made (a SemanticScope under another name)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class SemanticsScope extends SemanticScope {
    public SemanticsScope(String path) {
        super(path);
    }

    public static SemanticsScope of(String path) {
        return new SemanticsScope(path);
    }

    @Override
    public SemanticsScope child(String name) {
        return new SemanticsScope(join(name));
    }
}
