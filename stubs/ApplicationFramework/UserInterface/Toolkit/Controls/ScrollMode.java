// Stand-in for the toolkit's ScrollMode: when a panel scrolls
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum ScrollMode {
    AS_NEEDED
}
