// Stand-in for the toolkit's SemanticAttribute: the attributes a semantics node can publish
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticAttribute {
    DESCRIPTION
}
