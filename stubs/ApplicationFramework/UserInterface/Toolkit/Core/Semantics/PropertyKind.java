// Stand-in for the toolkit's PropertyKind: the kind of a semantic property (a flag or text)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum PropertyKind {
    FLAG, TEXT
}
