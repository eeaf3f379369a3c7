// Stand-in for the theme configuration's ConfigTransform: a style value computed from the value below it and the theme so far
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public abstract class ConfigTransform<T> {
    /**
     * @param base the value the key had before this catalogue
     * @param context the theme's other values
     * @return the key's new value
     */
    public abstract T apply(T base, ConfigContext context);
}
