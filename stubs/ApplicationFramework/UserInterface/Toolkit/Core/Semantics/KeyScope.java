// Stand-in for the toolkit's KeyScope: a prefix under which controls' semantic keys are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record KeyScope(String path) {
    public static KeyScope of(String path) {
        return new KeyScope(path);
    }

    public SemanticKey key(String name) {
        return new SemanticKey(path + "." + name);
    }

    public SemanticKey childKey(String name) {
        return key(name);
    }

    public SemanticKey rootKey() {
        return new SemanticKey(path);
    }

    /** The key of a control in this scope. */
    public ControlKey child(String name) {
        return new ControlKey(path + "." + name);
    }
}
