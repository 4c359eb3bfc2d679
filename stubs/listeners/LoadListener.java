// Stands in for a UMP internal (the consent form's load listener; UMP is not served).
package listeners;

public class LoadListener {
}
