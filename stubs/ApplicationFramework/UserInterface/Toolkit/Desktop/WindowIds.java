// Stand-in for the desktop toolkit's WindowIds: window ids made from semantic keys
package ApplicationFramework.UserInterface.Toolkit.Desktop;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public final class WindowIds {
    private WindowIds() {
    }

    public static WindowId forKey(SemanticKey key) {
        return new WindowId(key.path());
    }
}
