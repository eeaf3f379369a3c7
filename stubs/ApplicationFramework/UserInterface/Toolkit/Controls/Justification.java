// Stand-in for the toolkit's Justification: how a row spreads its children across its width
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** START packs the children at the left; SPACE_BETWEEN puts the room left over evenly between them. */
public enum Justification {
    START, SPACE_BETWEEN;

    public static Justification spaceBetween() {
        return SPACE_BETWEEN;
    }
}
