// Stand-in for the toolkit's SemanticProperty: a named, typed property a semantics node can publish
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

/** name: a PropertyName or SemanticKey; valueType and kind: how the value is typed and read out. */
public record SemanticProperty<T>(Object name, Object valueType, Object kind) {
    public static final SemanticProperty<Object> COMMAND =
            new SemanticProperty<>("command", SemanticValueType.STRING, SemanticValuePolicy.TEXT);
    public static final SemanticProperty<Boolean> ENABLED =
            new SemanticProperty<>("enabled", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<Boolean> CHECKED =
            new SemanticProperty<>("checked", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<Boolean> CLICKABLE =
            new SemanticProperty<>("clickable", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<Boolean> PRESSED =
            new SemanticProperty<>("pressed", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
}
