/*
 * Collects a one-shot plain-text report of the running JVM and of selected application settings.
 * snapshot reads the standard java.lang.management beans, Runtime and system properties, then
 * writes them as titled sections of indented "label value" lines. Where a bean reports a negative
 * value for an unsupported metric, the format helpers turn it into "unavailable" or "N/A". Extra
 * memory and CPU figures are added only when the operating-system bean is the com.sun.management
 * variant. settingsSnapshot builds a separate section from the settings and appearance objects,
 * skipping whichever is null.
 */
package BoardGames.UserInterface;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Functions.TextUtils;

import java.lang.management.ClassLoadingMXBean;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.nio.charset.Charset;
import java.nio.file.FileSystems;
import java.util.Date;
import java.util.List;

/**
 * Builds plain-text summaries of the runtime and of the application settings.
 */
final class SystemSnapshot {
    private SystemSnapshot() {
    }

    /**
     * All beans are fetched once up front; each section then reads its values and appends its
     * lines in a fixed order: memory, collectors, threads, CPU, JVM, class loading, OS,
     * environment.
     */
    static String snapshot() {
        Runtime runtime = Runtime.getRuntime();
        MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        RuntimeMXBean jvm = ManagementFactory.getRuntimeMXBean();
        ClassLoadingMXBean classes = ManagementFactory.getClassLoadingMXBean();
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        List<GarbageCollectorMXBean> collectors = ManagementFactory.getGarbageCollectorMXBeans();

        StringBuilder builder = new StringBuilder();
        long now = System.currentTimeMillis();
        // Date.toString prints the time in the default time zone.
        builder.append("=== Neutral System Snapshot @ ").append(new Date(now)).append(" ===\n");

        // —— Memory ——
        long heapUsed = runtime.totalMemory() - runtime.freeMemory();
        // Read separately from the used-heap figure, so the two totalMemory calls can differ if
        // the heap grows in between.
        long heapAllocated = runtime.totalMemory();
        long heapMax = runtime.maxMemory();
        MemoryUsage nonHeap = memory.getNonHeapMemoryUsage();
        long nonHeapUsed = nonHeap.getUsed();
        // MemoryUsage.getMax returns -1 when no maximum is defined, which is why only this value
        // goes through formatBytes and prints "unavailable".
        long nonHeapMax = nonHeap.getMax();
        String heapUsedText = TextUtils.formatByteSize(heapUsed);
        String heapAllocatedText = TextUtils.formatByteSize(heapAllocated);
        String heapMaxText = TextUtils.formatByteSize(heapMax);
        String nonHeapUsedText = TextUtils.formatByteSize(nonHeapUsed);
        String nonHeapMaxText = formatBytes(nonHeapMax);

        builder.append("\n-- Memory --\n");
        appendLine(builder, "Heap Used:        ", heapUsedText);
        appendLine(builder, "Heap Allocated:   ", heapAllocatedText);
        appendLine(builder, "Heap Max:         ", heapMaxText);
        appendLine(builder, "Non-Heap Used:    ", nonHeapUsedText);
        appendLine(builder, "Non-Heap Max:     ", nonHeapMaxText);

        // Extended memory metrics when the com.sun.management bean is available
        if (os instanceof com.sun.management.OperatingSystemMXBean sun) {
            // These three calls exist only on the com.sun.management bean, hence the pattern
            // match; a negative result prints "unavailable".
            long totalMem = sun.getTotalMemorySize();
            long freeMem = sun.getFreeMemorySize();
            long virtualMem = sun.getCommittedVirtualMemorySize();
            String totalPhysical = formatBytes(totalMem);
            String freePhysical = formatBytes(freeMem);
            String committedVirtual = formatBytes(virtualMem);
            appendLine(builder, "Physical Total:   ", totalPhysical);
            appendLine(builder, "Physical Free:    ", freePhysical);
            appendLine(builder, "Committed Virtual:", committedVirtual);
        }

        // —— Garbage Collection ——
        builder.append("\n-- Garbage Collectors --\n");
        // One line per collector; a collector that does not track counts or time reports -1, which
        // is printed as is.
        for (GarbageCollectorMXBean gc : collectors) {
            String name = gc.getName();
            long count = gc.getCollectionCount();
            long time = gc.getCollectionTime();
            String details = count + " collections, " + time + " ms";
            appendLine(builder, name + ": ", details);
        }

        // —— Threads ——
        int live = threads.getThreadCount();
        int peak = threads.getPeakThreadCount();
        int daemon = threads.getDaemonThreadCount();
        long totalStarted = threads.getTotalStartedThreadCount();
        builder.append("\n-- Threads --\n");
        appendLine(builder, "Live:             ", live);
        appendLine(builder, "Peak:             ", peak);
        appendLine(builder, "Daemon:           ", daemon);
        appendLine(builder, "Total Started:    ", totalStarted);

        // —— CPU / System load ——
        int cores = os.getAvailableProcessors();
        // Returns a negative value where the platform has no load average; formatLoad then prints
        // "N/A", otherwise two decimals, e.g. 1.5 gives "1.50".
        double load = os.getSystemLoadAverage();
        String loadText = formatLoad(load);

        builder.append("\n-- CPU --\n");
        appendLine(builder, "Processors:       ", cores);
        appendLine(builder, "System Load Avg:  ", loadText);

        // Extended CPU metrics when the com.sun.management bean is available
        if (os instanceof com.sun.management.OperatingSystemMXBean sun) {
            // Both loads are ratios between 0 and 1, or negative when not yet available;
            // formatPercent turns 0.237 into "23.7%".
            double processCpu = sun.getProcessCpuLoad();
            double systemCpu = sun.getCpuLoad();
            String processCpuText = formatPercent(processCpu);
            String systemCpuText = formatPercent(systemCpu);
            appendLine(builder, "CPU Load Process: ", processCpuText);
            appendLine(builder, "CPU Load System:  ", systemCpuText);
        }

        // —— JVM / Runtime ——
        String vmName = jvm.getVmName();
        String vmVersion = jvm.getVmVersion();
        String vmVendor = jvm.getVmVendor();
        // Missing system properties print as "-" instead of null.
        String javaVersion = System.getProperty("java.version", "-");
        String javaVendor = System.getProperty("java.vendor", "-");
        String runtimeName = System.getProperty("java.runtime.name", "-");
        String runtimeVersion = System.getProperty("java.runtime.version", "-");
        String specVersion = jvm.getSpecVersion();
        long startTime = jvm.getStartTime();
        Date startDate = new Date(startTime);
        // getUptime is in milliseconds and is formatted by the shared duration helper.
        String uptimeStr = CommonLibrary.Time.Durations.format(jvm.getUptime());
        String classPath = jvm.getClassPath();

        builder.append("\n-- JVM --\n");
        appendLine(builder, "Name:             ", vmName);
        appendLine(builder, "Version:          ", vmVersion);
        appendLine(builder, "Vendor:           ", vmVendor);
        appendLine(builder, "Java Version:     ", javaVersion);
        appendLine(builder, "Java Vendor:      ", javaVendor);
        appendLine(builder, "Runtime Name:     ", runtimeName);
        appendLine(builder, "Runtime Version:  ", runtimeVersion);
        appendLine(builder, "Spec Version:     ", specVersion);
        appendLine(builder, "Start Time:       ", startDate);
        appendLine(builder, "Uptime:           ", uptimeStr);
        appendLine(builder, "Java Class Path:  ", classPath);

        // —— Class Loading ——
        int loaded = classes.getLoadedClassCount();
        long totalLoaded = classes.getTotalLoadedClassCount();
        long unloaded = classes.getUnloadedClassCount();
        builder.append("\n-- Class Loading --\n");
        appendLine(builder, "Loaded:           ", loaded);
        appendLine(builder, "Total Loaded:     ", totalLoaded);
        appendLine(builder, "Unloaded:         ", unloaded);

        // —— OS ——
        String osName = os.getName();
        String osVersion = os.getVersion();
        String osArch = os.getArch();
        // If the property is absent the default "-" is still suffixed, giving "--bit".
        String dataModel = System.getProperty("sun.arch.data.model", "-") + "-bit";

        builder.append("\n-- OS --\n");
        appendLine(builder, "Name:             ", osName);
        appendLine(builder, "Version:          ", osVersion);
        appendLine(builder, "Architecture:     ", osArch);
        appendLine(builder, "Data Model:       ", dataModel);

        // —— Environment ——
        Charset charset = Charset.defaultCharset();
        String file = charset.displayName();
        String fileSep = FileSystems.getDefault().getSeparator();
        // Control characters are escaped so the separator appears as visible text, e.g. CR LF
        // becomes the six characters \r\n, and the report line does not break.
        String lineSep = System.lineSeparator()
                .replace("\n", "\\n")
                .replace("\r", "\\r");

        String pathSep = System.getProperty("path.separator", ":");
        String tmpDir = System.getProperty("java.io.tmpdir", "-");

        builder.append("\n-- Environment --\n");
        appendLine(builder, "File Encoding:    ", file);
        appendLine(builder, "File Separator:   ", fileSep);
        appendLine(builder, "Line Separator:   ", lineSep);
        appendLine(builder, "Path Separator:   ", pathSep);
        appendLine(builder, "Temp Directory:   ", tmpDir);

        return builder.toString();
    }

    /**
     * Only the assistance host and the fixed backend lines are always written; the appearance line
     * needs settings and the theme and graphics lines need appearance.
     */
    static String settingsSnapshot(BoardGameSettings settings, BoardGameAppearance appearance) {
        StringBuilder builder = new StringBuilder();

        builder.append("\n-- Application Settings --\n");
        if (settings != null) appendLine(builder, "Appearance:                ", settings.APPEARANCE.getText());
        CommonLibrary.Network.HostAndPort host = ApplicationFramework.Assistance.getHost();
        appendLine(builder, "Application Assistance Host:", host.getHost() + ":" + host.getPort());
        if (appearance != null) {
            // The theme is printed through its string form; a null lookup result prints as "null"
            // via StringBuilder.append(Object).
            CommonLibrary.Styling.Themes.Theme theme = ApplicationFramework.ThemeRegistry.lookup(appearance.THEME.getValue());
            String graphics = appearance.GRAPHICS.getText();
            appendLine(builder, "Theme:                     ", theme);
            appendLine(builder, "Graphics:                  ", graphics);
        }

        appendLine(builder, "UI Backend:                ", "Toolkit");
        return builder.toString();
    }

    /**
     * Negative sizes are the beans' marker for an undefined value, so they are labelled instead of
     * formatted.
     */
    private static String formatBytes(long bytes) {
        if (bytes < 0L) return "unavailable";
        return TextUtils.formatByteSize(bytes);
    }

    private static String formatLoad(double load) {
        if (load < 0.0) return "N/A";
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", load);
    }

    private static String formatPercent(double ratio) {
        if (ratio < 0.0) return "N/A";
        double value = ratio * 100.0;
        return String.format("%.1f%%", value);
    }

    /**
     * Takes any Object so numbers and dates are rendered by StringBuilder.append; every line gets
     * a two-space indent and the label padding aligns the values.
     */
    private static void appendLine(StringBuilder builder, String label, Object value) {
        builder.append("  ").append(label).append(value).append("\n");
    }


}
