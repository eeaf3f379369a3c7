// Stand-in for the toolkit's TruncatedText
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TruncatedText {
}
