// Stand-in for the toolkit's Scope: a prefix under which controls' semantic keys are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record Scope(String path) {
    public static Scope of(String path) {
        return new Scope(path);
    }

    public SemanticKey key(String name) {
        return new SemanticKey(path + "." + name);
    }

    public Scope child(String name) {
        return new Scope(path + "." + name);
    }
}
