// Stand-in for the toolkit's SemanticPath: a dotted path in the semantics tree, turned into a key
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticPath(String path) {
    public static SemanticPath of(String path) {
        return new SemanticPath(path);
    }

    public static SemanticPath parse(String path) {
        return new SemanticPath(path.strip());
    }

    public SemanticPath child(String name) {
        return new SemanticPath(path + "." + name);
    }

    public SemanticKey toKey() {
        return new SemanticKey(path);
    }

    public SemanticKey key() {
        return toKey();
    }

    public SemanticKey build() {
        return toKey();
    }
}
