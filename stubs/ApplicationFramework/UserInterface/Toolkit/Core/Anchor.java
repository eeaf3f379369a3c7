// Stand-in for the toolkit's Anchor: where a dialog opens relative to its owner
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum Anchor {
    OWNER_CENTER;

    public static Anchor defaultAnchor() {
        return OWNER_CENTER;
    }
}
