// Stand-in for the common library's ImageLoadException: an image file that could not be read
package CommonLibrary.Exceptions;

public class ImageLoadException extends Exception {
    private final String fileName;

    public ImageLoadException(String fileName, Throwable cause) {
        super("Unable to load image " + fileName, cause);
        this.fileName = fileName;
    }

    public String fileName() {
        return fileName;
    }
}
