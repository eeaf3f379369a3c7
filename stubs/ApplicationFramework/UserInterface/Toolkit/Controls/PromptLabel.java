// Stand-in for the toolkit's PromptLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class PromptLabel {
}
