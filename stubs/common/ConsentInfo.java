// Stands in for a UMP internal (the consent information's status; UMP is not served).
package common;

public class ConsentInfo {
    public int status;
}
