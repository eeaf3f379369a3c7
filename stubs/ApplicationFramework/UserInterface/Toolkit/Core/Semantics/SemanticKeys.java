// Stand-in for the toolkit's SemanticKeys: reads a semantic key from its dotted text
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public final class SemanticKeys {
    private SemanticKeys() {
    }

    public static SemanticPath parse(String text) {
        return SemanticPath.parse(text);
    }
}
