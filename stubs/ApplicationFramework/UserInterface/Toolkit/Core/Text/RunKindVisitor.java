// Stand-in for the toolkit's RunKindVisitor: answers the style for each kind of text run
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public interface RunKindVisitor<T> {
    T getDefaultStyleOption();

    T getActiveStyleOption();

    T getPressedStyle();

    T getDisabledStyle();

    T getSelectedStyle();

    T getCheckedStyle();

    T getUncheckedStyle();

    Object getDefaultStyleObject();

    Object getActiveStyleObject();

    Object getPressedStyleObject();

    Object getDisabledStyleObject();

    Object getSelectedStyleObject();

    Object getCheckedStyleObject();

    Object getUncheckedStyleObject();
}
