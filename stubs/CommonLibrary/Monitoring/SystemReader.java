// Stand-in for the common library's SystemReader: reads the JVM's heap figures
package CommonLibrary.Monitoring;

import CommonLibrary.Functions.TextUtils;

public final class SystemReader {
    private SystemReader() {
    }

    /** The heap in use against the heap committed now; the label shows use against the maximum. */
    public static SystemReading read() {
        Runtime runtime = Runtime.getRuntime();
        long committed = runtime.totalMemory();
        long used = committed - runtime.freeMemory();
        String label = TextUtils.formatByteSize(used) + " / " + TextUtils.formatByteSize(runtime.maxMemory());
        return new SystemReading(label, used, committed);
    }
}
