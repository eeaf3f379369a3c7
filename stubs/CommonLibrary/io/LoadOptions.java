// Stand-in for the common library's LoadOptions (io): a reader that is handed what a load produced
package CommonLibrary.io;

/**
 * A load's listener (CommonLibrary.progress.LoadOptions) that is handed the load's product;
 * CommonLibrary.loading.LoadOptions is one.
 *
 * @param <R> what a load produces; null when the load failed
 */
public interface LoadOptions<R> extends CommonLibrary.progress.LoadOptions {
    void onLoad(R record);
}
