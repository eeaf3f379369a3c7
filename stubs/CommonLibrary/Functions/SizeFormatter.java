// Stand-in for the common library's SizeFormatter: byte counts as text
package CommonLibrary.Functions;

public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long bytes) {
        return TextUtils.formatByteSize(bytes);
    }
}
