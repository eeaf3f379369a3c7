// Stand-in for the toolkit's InvalidationKind: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum InvalidationKind {
    LAYOUT, PAINT
}
