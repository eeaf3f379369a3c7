// Stand-in for the application framework's SystemInformationLabels: the localized words the system information view is built with
package ApplicationFramework.UserInterface.SystemInformation;

public record SystemInformationLabels(String heapUsed, String heapAllocated, String heapMax, String unlimited,
        String dataModelBit) {
}
