// Stand-in for the toolkit's RasterDecodingException: image bytes could not be decoded
package ApplicationFramework.UserInterface.Toolkit.Core.Raster;

public class RasterDecodingException extends RuntimeException {
    public RasterDecodingException(String message) {
        super(message);
    }

    public RasterDecodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
