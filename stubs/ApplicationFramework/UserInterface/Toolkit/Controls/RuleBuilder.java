// Stand-in for the toolkit's Rule builder: sets up a rule and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RuleBuilder {
    private Object key;

    RuleBuilder() {
    }

    public RuleBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** Rules run across the layout; HORIZONTAL is the one orientation. */
    public RuleBuilder orientation(RuleOrientation orientation) {
        return this;
    }

    public Rule build() {
        return new Rule(key);
    }
}
