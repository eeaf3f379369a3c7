// Stand-in for the application framework's SystemInformationView: what the system information dialog shows, read from the running JVM
package ApplicationFramework.UserInterface.SystemInformation;

import CommonLibrary.Monitoring.SystemReading;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.OperatingSystemMXBean;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SystemInformationView {
    private static final long MB = 1024 * 1024;

    private final String heapTitle;
    private final String heapSubtitle;
    private final double heapFraction;
    private final String cpuText;
    private final String uptimeText;
    private final List<SectionView> sections;

    private SystemInformationView(String heapTitle, String heapSubtitle, double heapFraction, String cpuText,
            String uptimeText, List<SectionView> sections) {
        this.heapTitle = heapTitle;
        this.heapSubtitle = heapSubtitle;
        this.heapFraction = heapFraction;
        this.cpuText = cpuText;
        this.uptimeText = uptimeText;
        this.sections = List.copyOf(sections);
    }

    /** Reads the JVM now; the heap figures come from {@code reading}. */
    public static SystemInformationView from(SystemInformationLabels labels, SystemReading reading) {
        Runtime runtime = Runtime.getRuntime();
        RuntimeMXBean jvm = ManagementFactory.getRuntimeMXBean();
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        MemoryUsage nonHeap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();

        long used = reading.used();
        long total = reading.total();
        long max = runtime.maxMemory();
        String maxText = max == Long.MAX_VALUE ? labels.unlimited() : mb(max);
        double fraction = total <= 0 ? 0 : Math.clamp((double) used / total, 0.0, 1.0);
        String heapTitle = labels.heapUsed() + " " + mb(used);
        String heapSubtitle = labels.heapAllocated() + " " + mb(total) + ", " + labels.heapMax() + " " + maxText;

        double load = os.getSystemLoadAverage();
        String loadText = load < 0 ? "-" : String.format(Locale.ROOT, "%.2f", load);
        String cpuText = loadText + " / " + os.getAvailableProcessors();
        String uptimeText = duration(Duration.ofMillis(jvm.getUptime()));

        List<SectionView> sections = new ArrayList<>();
        sections.add(new SectionView(SectionKind.PHYSICAL_MEMORY, true, List.of(
                field(FieldKind.PHYSICAL_TOTAL, "Total", mb(total)),
                field(FieldKind.PHYSICAL_FREE, "Free", mb(Math.max(0, total - used))))));
        sections.add(new SectionView(SectionKind.HEAP, true, List.of(
                field(FieldKind.HEAP_USED, labels.heapUsed(), mb(heap.getUsed())),
                field(FieldKind.HEAP_ALLOCATED, labels.heapAllocated(), mb(heap.getCommitted())),
                field(FieldKind.HEAP_MAX, labels.heapMax(), maxText),
                field(FieldKind.HEAP_FREE, "Free", mb(runtime.freeMemory())),
                field(FieldKind.HEAP_USAGE, "Usage", String.format(Locale.ROOT, "%.0f%%", fraction * 100)),
                field(FieldKind.NON_HEAP_USED, "Non-heap used", mb(nonHeap.getUsed())),
                field(FieldKind.NON_HEAP_MAX, "Non-heap max", nonHeap.getMax() < 0 ? labels.unlimited() : mb(nonHeap.getMax())),
                field(FieldKind.VIRTUAL_COMMITTED, "Committed", mb(heap.getCommitted() + nonHeap.getCommitted())))));
        List<FieldView> collectors = new ArrayList<>();
        for (GarbageCollectorMXBean collector : ManagementFactory.getGarbageCollectorMXBeans()) {
            collectors.add(field(FieldKind.UPTIME, collector.getName(),
                    collector.getCollectionCount() + " / " + collector.getCollectionTime() + " ms"));
        }
        sections.add(new SectionView(SectionKind.GARBAGE_COLLECTION, true, collectors));
        sections.add(new SectionView(SectionKind.CPU, true, List.of(
                field(FieldKind.PROCESSORS, "Processors", Integer.toString(os.getAvailableProcessors())),
                field(FieldKind.SYSTEM_LOAD, "System load", loadText),
                field(FieldKind.LOAD_AVERAGE, "Load average", loadText),
                field(FieldKind.PROCESS_LOAD, "Process", "-"))));
        sections.add(new SectionView(SectionKind.THREADS, true, List.of(
                field(FieldKind.LIVE_THREADS, "Live", Integer.toString(threads.getThreadCount())),
                field(FieldKind.DAEMON_THREADS, "Daemon", Integer.toString(threads.getDaemonThreadCount())),
                field(FieldKind.PEAK_THREADS, "Peak", Integer.toString(threads.getPeakThreadCount())),
                field(FieldKind.TOTAL_THREADS, "Started", Long.toString(threads.getTotalStartedThreadCount())))));
        var classes = ManagementFactory.getClassLoadingMXBean();
        sections.add(new SectionView(SectionKind.JAVA_VIRTUAL_MACHINE, false, List.of(
                field(FieldKind.JVM_NAME, "Name", jvm.getVmName()),
                field(FieldKind.JVM_VENDOR, "Vendor", jvm.getVmVendor()),
                field(FieldKind.JVM_VERSION, "Version", jvm.getVmVersion()),
                field(FieldKind.JAVA_VERSION, "Java", System.getProperty("java.version", "-")),
                field(FieldKind.SPEC_VERSION, "Specification", jvm.getSpecVersion()),
                field(FieldKind.START_TIME, "Started", Instant.ofEpochMilli(jvm.getStartTime()).toString()),
                field(FieldKind.UPTIME, "Uptime", uptimeText),
                field(FieldKind.CLASSES_LOADED, "Classes loaded", Integer.toString(classes.getLoadedClassCount())),
                field(FieldKind.CLASSES_TOTAL, "Classes total", Long.toString(classes.getTotalLoadedClassCount())),
                field(FieldKind.CLASSES_UNLOADED, "Classes unloaded", Long.toString(classes.getUnloadedClassCount())),
                field(FieldKind.CLASSPATH_ENTRIES, "Class path entries",
                        Integer.toString(jvm.getClassPath().split(java.io.File.pathSeparator).length)))));
        sections.add(new SectionView(SectionKind.OPERATING_SYSTEM, false, List.of(
                field(FieldKind.OS_NAME, "Name", os.getName()),
                field(FieldKind.OS_VERSION, "Version", os.getVersion()),
                field(FieldKind.ARCHITECTURE, "Architecture", os.getArch()),
                field(FieldKind.DATA_MODEL, "Data model",
                        System.getProperty("sun.arch.data.model", "-") + " " + labels.dataModelBit()))));
        sections.add(new SectionView(SectionKind.ENVIRONMENT, false, List.of(
                field(FieldKind.USER_NAME, "User", System.getProperty("user.name", "-")),
                field(FieldKind.USER_DIRECTORY, "Directory", System.getProperty("user.dir", "-")),
                field(FieldKind.FILE_ENCODING, "Encoding", System.getProperty("file.encoding", "-")),
                field(FieldKind.JAVA_HOME, "Java home", System.getProperty("java.home", "-")))));
        return new SystemInformationView(heapTitle, heapSubtitle, fraction, cpuText, uptimeText, sections);
    }

    private static FieldView field(FieldKind kind, String label, String value) {
        return new FieldView(kind, label, value == null ? "-" : value);
    }

    private static String mb(long bytes) {
        return (bytes / MB) + " MB";
    }

    private static String duration(Duration uptime) {
        return String.format(Locale.ROOT, "%d:%02d:%02d", uptime.toHours(), uptime.toMinutesPart(), uptime.toSecondsPart());
    }

    public String heapTitle() {
        return heapTitle;
    }

    public String heapSubtitle() {
        return heapSubtitle;
    }

    /** Used heap as a part of the allocated heap, 0 to 1. */
    public float heapFraction() {
        return (float) heapFraction;
    }

    public String cpuText() {
        return cpuText;
    }

    public String uptimeText() {
        return uptimeText;
    }

    public List<SectionView> sections() {
        return sections;
    }

    /** The section of the kind, or {@code null}. */
    public SectionView section(SectionKind kind) {
        for (SectionView section : sections) {
            if (section.kind() == kind) {
                return section;
            }
        }
        return null;
    }
}
