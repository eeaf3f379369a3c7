// Stand-in for the common library's LoadOptions (Tasks): where a loader reports its progress and result
package CommonLibrary.Tasks;

public interface LoadOptions extends CommonLibrary.progress.LoadOptions {
    /** The loaders' name for delivering the result. */
    default void set(Object result) {
        setResult(result);
    }
}
