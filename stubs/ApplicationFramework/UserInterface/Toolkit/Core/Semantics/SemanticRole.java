// Stand-in for the toolkit's SemanticRole (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticRole {
    ACTIVATABLE, BUSY_INDICATOR, BUTTON, GROUP, IMAGE, ITEM, LABEL, LIST_ITEM, LIVE_REGION, PROGRESS, STATUS, TAB, TEXT, TOGGLEABLE
}
