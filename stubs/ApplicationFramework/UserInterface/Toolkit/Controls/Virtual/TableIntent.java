// Stand-in for the virtual controls' TableIntent: the cell a table is meant to move the focus to, if any
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.OptionalLong;

public record TableIntent(OptionalLong targetRow, OptionalLong targetColumn) {
}
