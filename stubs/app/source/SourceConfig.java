// Stand-in for a media source configuration of the library copies (R8 name).
package app.source;

public class SourceConfig {
}
