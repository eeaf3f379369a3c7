// Stand-in for the toolkit's SemanticsScope: a prefix under which controls' semantic keys are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticsScope(String path) {
    public static SemanticsScope of(String path) {
        return new SemanticsScope(path);
    }

    public SemanticKey key(String name) {
        return new SemanticKey(path + "." + name);
    }

    public SemanticsScope child(String name) {
        return new SemanticsScope(path + "." + name);
    }
}
