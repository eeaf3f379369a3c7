// Stand-in for the toolkit's ProposalList
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ProposalList {
}
