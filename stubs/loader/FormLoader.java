// Stands in for a UMP internal (the consent form loader; UMP is not served).
package loader;

public class FormLoader {
    public FormLoader(Object context, Object first, Object contextProvider, Object moduleProvider, Object resourcesProvider, Object dependencyProvider) {
    }
}
