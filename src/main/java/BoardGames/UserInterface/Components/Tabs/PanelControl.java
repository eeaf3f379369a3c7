package BoardGames.UserInterface.Components.Tabs;

/**
 * Contract for a panel that can be reset, sized, refreshed and updated.
 */
interface PanelControl {

    void reset();

    int size();

    void refresh();

    void update(String string, boolean flag, int model, int logic, int ui);

}
