// Stand-in for the toolkit's ChoiceEvent: tells a listener which option of a choice control was chosen
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ChoiceEvent extends ActionEvent {
    private final Object key;

    public ChoiceEvent(Object source, Object key) {
        super(source);
        this.key = key;
    }

    /** The chosen option's key, typed as the caller's key type. */
    @SuppressWarnings("unchecked")
    public <K> K getKey() {
        return (K) key;
    }

    public <K> K getChoiceId() {
        return getKey();
    }

    public <K> K selectedId() {
        return getKey();
    }

    public ChoiceSelection selection() {
        return key == null ? ChoiceSelection.none() : ChoiceSelection.of(key);
    }
}
