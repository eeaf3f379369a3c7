// Stand-in for the toolkit's TextAttributeValue (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAttributeValue {
    ENABLED
}
