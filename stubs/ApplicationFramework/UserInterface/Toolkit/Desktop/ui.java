// Stand-in for the desktop toolkit's ui: short ways to make the semantic keys of views
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public final class ui {
    private ui() {
    }

    public static SemanticKey root(String name) {
        return SemanticKey.of(name);
    }

    public static SemanticKey child(String parent, String name) {
        return root(parent).child(name);
    }
}
