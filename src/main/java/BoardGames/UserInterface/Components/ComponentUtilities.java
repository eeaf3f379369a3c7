/*
 * Holds no members; the private constructor prevents creating instances.
 */
package BoardGames.UserInterface.Components;

public final class ComponentUtilities {

    private ComponentUtilities() {
    }

}
