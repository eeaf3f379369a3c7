// Stand-in for the theme configuration's NativeLayoutSettings: the layout layer of the native themes (compact sizes)
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

/** @param compact whether controls take the compact native sizes */
public record NativeLayoutSettings(boolean compact) {
    public static NativeLayoutSettings defaults() {
        return new NativeLayoutSettings(true);
    }
}
