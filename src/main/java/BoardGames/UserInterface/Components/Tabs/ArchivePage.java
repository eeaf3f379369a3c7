package BoardGames.UserInterface.Components.Tabs;

/** A page of the archive tab, whose layout follows its viewport. */
interface ArchivePage {

    /** Lays the page out again for its viewport's current rows. */
    void refreshLayout();
}
