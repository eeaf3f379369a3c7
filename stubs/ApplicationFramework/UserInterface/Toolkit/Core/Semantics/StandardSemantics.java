// Stand-in for the toolkit's StandardSemantics: the common properties of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public final class StandardSemantics {
    public static final SemanticProperty<Boolean> FOCUSED =
            new SemanticProperty<>("focused", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<Boolean> ACTIONABLE =
            new SemanticProperty<>("actionable", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<Boolean> PRESSED =
            new SemanticProperty<>("pressed", SemanticValueType.BOOLEAN, SemanticValuePolicy.SCALAR);
    public static final SemanticProperty<String> DESCRIPTION =
            new SemanticProperty<>("description", SemanticValueType.STRING, SemanticValuePolicy.TEXT);

    private StandardSemantics() {
    }
}
