/*
 * Holds one shared sprite, built once when the class loads from a one-by-one portrait with
 * revision 1.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Sprite;

final class BlankPortrait {

    static final Sprite blank = createBlank();

    private BlankPortrait() {
        }

    // A single transparent pixel.
    private static Sprite createBlank() {
        return Portrait.create(1, 1, 1, new int[] { 0x00000000 }).createSprite();
    }
}
