// Stand-in for the toolkit's RuleStyle: the line a rule box draws its borders with
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record RuleStyle(Object key, BorderKind border) {
    public static RuleStyleBuilder builder() {
        return new RuleStyleBuilder();
    }
}
