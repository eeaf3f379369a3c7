// Stand-in for the common library's ImageLimits: the largest image that a decoder accepts
package CommonLibrary.Imaging;

/**
 * @param maxInputBytes  the most encoded bytes read
 * @param maxWidth       the widest image decoded
 * @param maxHeight      the tallest image decoded
 * @param maxPixels      the most pixels decoded
 * @param maxMemoryBytes the most memory the decoded pixels may take, at 4 bytes a pixel
 */
public record ImageLimits(int maxInputBytes, int maxWidth, int maxHeight, long maxPixels, long maxMemoryBytes) {
}
