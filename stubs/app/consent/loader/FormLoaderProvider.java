// Stand-in for UMP's consent form loader provider (library internal under a readable name).
package app.consent.loader;

public class FormLoaderProvider {
    public FormLoaderProvider(Object executor, Object adapter, Object settings, Object dependency, Object holder, Object main) {
    }
}
