// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig.
package config;

public class FontLoaderConfig {
    public Object source;
}
