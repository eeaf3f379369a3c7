// Stand-in for the common library's SystemReading: one reading of the memory in use
package CommonLibrary.Monitoring;

/**
 * @param label the reading as text, such as "120.0 MB / 2.0 GB"
 * @param used  the bytes in use
 * @param total the bytes that the figure is measured against
 */
public record SystemReading(String label, long used, long total) {
}
