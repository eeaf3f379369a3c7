// Stand-in for the toolkit's RuleStyle builder: sets up a rule style and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RuleStyleBuilder {
    private Object key;
    private BorderKind border = BorderKind.SOLID;

    RuleStyleBuilder() {
    }

    public RuleStyleBuilder setKey(Object key) {
        this.key = key;
        return this;
    }

    public RuleStyleBuilder setBorder(BorderKind border) {
        this.border = border;
        return this;
    }

    public RuleStyle build() {
        return new RuleStyle(key, border);
    }
}
