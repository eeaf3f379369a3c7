// Stand-in for the toolkit's PropertyName: the name of a semantic property, a dotted path such as "dialog.section.item"
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record PropertyName(String path) {
    public static PropertyName of(String path) {
        return new PropertyName(path);
    }

    /** The identifier of a part of this one: this path, a dot, and the name. */
    public PropertyName child(String name) {
        return new PropertyName(path + "." + name);
    }

    @Override
    public String toString() {
        return path;
    }
}
