// Stand-in for a library-internal header text holder that a header click listener captures (never read).
package app.header;

public class HeaderText {
}
