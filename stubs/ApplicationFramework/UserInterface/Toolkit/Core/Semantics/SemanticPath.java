// Stand-in for the toolkit's SemanticPath: a dotted path in the semantics tree, itself a key (and turned into one)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class SemanticPath extends SemanticKey {
    public SemanticPath(String path) {
        super(path);
    }

    public static SemanticPath of(String path) {
        return new SemanticPath(path);
    }

    public static SemanticPath parse(String path) {
        return new SemanticPath(path.strip());
    }

    @Override
    public SemanticPath child(String name) {
        return new SemanticPath(path() + "." + name);
    }

    /** The scope of the keys under this path. */
    public KeyScope scope() {
        return new KeyScope(path());
    }

    public SemanticKey toKey() {
        return new SemanticKey(path());
    }

    public SemanticKey key() {
        return toKey();
    }

    public SemanticKey build() {
        return toKey();
    }
}
