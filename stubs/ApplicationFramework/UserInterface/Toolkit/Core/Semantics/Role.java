// Stand-in for the toolkit's Role: the role of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum Role {
    GROUP, ITEM
}
