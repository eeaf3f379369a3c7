// Stand-in for the toolkit's IdNamespace: a prefix under which semantic identifiers are made
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record IdNamespace(String path) {
    public static IdNamespace of(String path) {
        return new IdNamespace(path);
    }

    public SemanticId child(String name) {
        return new SemanticId(path + "." + name);
    }
}
