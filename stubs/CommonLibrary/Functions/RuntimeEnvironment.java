// Stand-in for the common library's RuntimeEnvironment: how the program was installed
package CommonLibrary.Functions;

public final class RuntimeEnvironment {
    private RuntimeEnvironment() {
    }

    /** A portable install keeps its files beside the program; asked for with -Dportable=true. */
    public static boolean isPortable() {
        return Boolean.getBoolean("portable");
    }
}
