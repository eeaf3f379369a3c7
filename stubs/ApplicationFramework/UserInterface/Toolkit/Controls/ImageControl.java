// Stand-in for the toolkit's ImageControl: a control that shows an image, with a text read out in its place
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ImageControl extends ImageView {
    public ImageControl(Object key, String altText, ImageSource source) {
        super(key, altText, source);
        setAccessibleName(altText);
    }
}
