// Stand-in for the toolkit's SemanticGroup: the identifier of a group in the semantics tree, a dotted path such as "dialog.section.item"
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticGroup(String path) {
    public static SemanticGroup of(String path) {
        return new SemanticGroup(path);
    }

    /** The identifier of a part of this one: this path, a dot, and the name. */
    public SemanticGroup child(String name) {
        return new SemanticGroup(path + "." + name);
    }

    @Override
    public String toString() {
        return path;
    }
}
