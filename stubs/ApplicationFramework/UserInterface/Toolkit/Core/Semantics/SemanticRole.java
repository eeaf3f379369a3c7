// Stand-in for the toolkit's SemanticRole: the role of a semantics node (button, label, list item...)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticRole {
    ACTIVATABLE, BUSY_INDICATOR, BUTTON, GROUP, IMAGE, ITEM, LABEL, LIST_ITEM, LIVE_REGION, PROGRESS, STATUS, TAB, TEXT, TOGGLEABLE
}
