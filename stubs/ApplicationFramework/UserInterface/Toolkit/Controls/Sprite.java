// Stand-in for the toolkit's Sprite
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Sprite {
}
