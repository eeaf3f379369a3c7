// Stand-in for the toolkit's PropertyKind (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum PropertyKind {
    FLAG, TEXT
}
