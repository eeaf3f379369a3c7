// Stand-in for the toolkit's Aligner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Aligner {
}
