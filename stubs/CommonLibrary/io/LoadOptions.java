// Stand-in for the common library's LoadOptions (io): a reader that is handed what a load produced
package CommonLibrary.io;

/** @param <R> what a load produces; null when the load failed */
public interface LoadOptions<R> {
    void onLoad(R record);
}
