// Stand-in for UMP's consent form factory provider (library internal under a readable name).
package app.consent;

public class FormFactoryProvider {
    public FormFactoryProvider(Object executor, Object webView, Object adapter, Object main, Object form, Object loader) {
    }
}
