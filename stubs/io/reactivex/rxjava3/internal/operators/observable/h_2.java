// Stands in for an R8-merged library-internal class whose calls here are log no-ops (k, m = debug, f, l = error);
// v gives no CookieManager (the ads signal code then takes third-party cookies as refused);
// o and q read an attribute of an HLS tag line, for the HLS downloader; s is the app's own send/open-a-file helper.
package io.reactivex.rxjava3.internal.operators.observable;

public class h_2 {
    public h_2() {}

    public h_2(int kind) {}

    public static void f(Object... args) {}

    public static void k(Object... args) {}

    public static void l(Object... args) {}

    public static void m(Object... args) {}

    public static android.webkit.CookieManager v() { return null; }

    /** Value of attribute attr in an HLS tag line (BANDWIDTH, RESOLUTION, BYTERANGE...), quotes removed; "" if absent. */
    public static String o(String line, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?:^|[,:])\\s*" + java.util.regex.Pattern.quote(attr) + "=(\"([^\"]*)\"|[^,]*)")
                .matcher(line);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(1).trim();
    }

    /** Value of a quoted attribute (URI, TYPE, GROUP-ID, NAME, AUDIO...) in an HLS tag line; "" if absent. */
    public static String q(String line, String attr) {
        return o(line, attr);
    }

    /**
     * Hands the file at path (a file path or a content:// URI) to another app with the given intent
     * action (SEND puts it as the stream, others as the data), through a chooser; no app: a toast.
     */
    public static void s(android.content.Context context, String path, String action, String mimeType, String title, String packageName) {
        if (context == null || path == null || path.isEmpty()) return;
        android.net.Uri uri;
        if (path.startsWith("content://")) {
            uri = android.net.Uri.parse(path);
        } else {
            java.io.File file = new java.io.File(path.startsWith("file://") ? android.net.Uri.parse(path).getPath() : path);
            try {
                uri = androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } catch (IllegalArgumentException e) {
                uri = android.net.Uri.fromFile(file);
            }
        }
        String type = mimeType;
        if (type == null) {
            String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(path);
            type = ext == null ? null : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(java.util.Locale.ROOT));
        }
        if (type == null) type = "*/*";
        android.content.Intent intent = new android.content.Intent(action);
        if (android.content.Intent.ACTION_SEND.equals(action)) {
            intent.setType(type).putExtra(android.content.Intent.EXTRA_STREAM, uri);
        } else {
            intent.setDataAndType(uri, type);
        }
        if (packageName != null) intent.setPackage(packageName);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        android.content.Intent chooser = android.content.Intent.createChooser(intent, title);
        if (!(context instanceof android.app.Activity)) chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, com.code.app.R.string.error_no_file_found, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
