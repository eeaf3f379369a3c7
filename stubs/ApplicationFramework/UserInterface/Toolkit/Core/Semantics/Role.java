// Stand-in for the toolkit's Role (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum Role {
    GROUP, ITEM
}
