// Stand-in for the toolkit's UiIdentifier: the identifier of a user-interface part in the semantics tree (a dotted path; the identifier types form one chain
// from SemanticId to SemanticKey, so a SemanticKey can be used as any of them)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public class UiIdentifier extends SemanticsKey {
    public UiIdentifier(String path) {
        super(path);
    }

    public static UiIdentifier of(String path) {
        return new UiIdentifier(path);
    }

    /** The scope of the keys under this identifier. */
    public SemanticScope asScope() {
        return new SemanticScope(path());
    }

    @Override
    public UiIdentifier child(String name) {
        return new UiIdentifier(path() + "." + name);
    }
}
