// Stand-in for the virtual controls' IconEntry: one icon of a set, under the ordinal cells name it by
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import ApplicationFramework.UserInterface.Toolkit.Controls.IconDescriptor;

/** The icon cells show for the ordinal. */
public record IconEntry(long ordinal, IconDescriptor icon) {
}
