// Stand-in for EmojiCompat's font provider lookup.
package lookup;

public class FontProviderLookup {
    public Object loader;
    public static FontProviderLookup find(Object source) { return null; }
}
