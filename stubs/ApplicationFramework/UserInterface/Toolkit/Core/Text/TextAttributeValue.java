// Stand-in for the toolkit's TextAttributeValue: a value of a text attribute
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public enum TextAttributeValue {
    ENABLED
}
