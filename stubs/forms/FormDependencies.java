// Stands in for a UMP internal (the consent form's dependencies; UMP is not served).
package forms;

public class FormDependencies {
    public FormDependencies(Object context, Object contextProvider, Object first, Object second, Object formProvider, Object moduleProvider) {
    }
}
