// Stand-in for the toolkit's SemanticId: the identifier of a control in the semantics tree, a dotted path such as "dialog.section.item"
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class SemanticId {
    private final String path;

    public SemanticId(String path) {
        this.path = java.util.Objects.requireNonNull(path, "path");
    }

    public static SemanticId of(String path) {
        return new SemanticId(path);
    }

    public String path() {
        return path;
    }

    /** The identifier of a part of this one: this path, a dot, and the name. */
    public SemanticId child(String name) {
        return new SemanticId(path + "." + name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SemanticId that && that.path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
