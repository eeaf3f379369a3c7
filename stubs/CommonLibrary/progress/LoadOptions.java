// Stand-in for the common library's LoadOptions (progress): where a file task reports its progress and result
package CommonLibrary.progress;

public interface LoadOptions extends CommonLibrary.tasks.LoadOptions {
}
