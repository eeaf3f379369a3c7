// Stand-in for the toolkit's ExtensibleEnum: base of a class of named, numbered constants (an enum that can be extended)
package ApplicationFramework.UserInterface.Toolkit.Core;

public abstract class ExtensibleEnum {
    private final String name;
    private final int ordinal;

    protected ExtensibleEnum(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    public final String name() {
        return name;
    }

    public final int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        return name;
    }
}
