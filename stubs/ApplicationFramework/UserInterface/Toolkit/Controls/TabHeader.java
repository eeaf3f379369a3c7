// Stand-in for the toolkit's TabHeader: the header of one tab of a tab strip
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public class TabHeader extends TabItem {
    public TabHeader(Object key, String label, String accessibleName) {
        super(key, label, accessibleName);
    }

    @Override
    public SemanticKey getKey() {
        return StandInKeys.semanticKey(rawKey());
    }
}
