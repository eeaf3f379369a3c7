// Stand-in for the toolkit's MenuSelection: the menu item the user picked
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

public record MenuSelection(SemanticKey key) {
}
