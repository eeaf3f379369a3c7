// Stand-in for the toolkit's BandFactory: where builders of bands around controls are had
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class BandFactory {
    private BandFactory() {
    }

    /** A builder of a band keyed {@code key} and titled {@code title} around {@code content}. */
    public static BandBuilder band(Object key, String title, Control content) {
        return new BandBuilder(key, title, content);
    }

    public static BandBuilder of(Control content) {
        return new BandBuilder(null, "", content);
    }
}
