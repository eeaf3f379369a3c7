// Stand-in for the toolkit's SemanticKey: the key of a control in the semantics tree (a dotted path; usable as a SemanticId),
// also naming the semantic properties FOCUSABLE, VALUE and MAX_VALUE
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

/** @param <T> the type of the value a node holds under this key, when it names a property */
public class SemanticKey<T> extends UiIdentifier {
    /** Property: whether the node takes the keyboard focus. */
    public static final SemanticKey FOCUSABLE = new SemanticKey("focusable");
    /** Property: the node's current value. */
    public static final SemanticKey VALUE = new SemanticKey("value");
    /** Property: the largest value the node can have. */
    public static final SemanticKey MAX_VALUE = new SemanticKey("maxValue");
    /** Property: the node's status text. */
    public static final SemanticKey STATUS_TEXT = new SemanticKey("statusText");

    public SemanticKey(String path) {
        super(path);
    }

    /** The key of a property of type {@code type}, named {@code identity} within {@code scope}. */
    public SemanticKey(SemanticId identity, SemanticValueTypes type, SemanticScope scope) {
        super(scope.path().isEmpty() ? identity.path() : scope.path() + "." + identity.path());
    }

    public static SemanticKey of(String path) {
        return new SemanticKey(path);
    }

    @Override
    public SemanticKey child(String name) {
        return new SemanticKey(path() + "." + name);
    }
}
