// Stand-in for SectionKind
package ApplicationFramework.UserInterface.SystemInformation;

public enum SectionKind {
    CPU,
    ENVIRONMENT,
    GARBAGE_COLLECTION,
    HEAP,
    JAVA_VIRTUAL_MACHINE,
    OPERATING_SYSTEM,
    PHYSICAL_MEMORY,
    THREADS
}
