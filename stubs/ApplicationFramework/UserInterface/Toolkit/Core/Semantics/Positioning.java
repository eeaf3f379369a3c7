// Stand-in for the toolkit's Positioning: how a node is placed (in the flow of its parent, or at absolute bounds)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum Positioning {
    absolute
}
