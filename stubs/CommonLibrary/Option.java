// Stand-in for the common library's Option: marks the constants of one option type that a choice setting can hold
package CommonLibrary;

public interface Option<T> {
}
