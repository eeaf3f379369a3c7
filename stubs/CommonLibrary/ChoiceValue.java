// Stand-in for the common library's ChoiceValue: marks a type whose constants a choice setting can hold
package CommonLibrary;

public interface ChoiceValue {
}
