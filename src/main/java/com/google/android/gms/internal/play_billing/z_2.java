package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.net.Uri;

import com.code.app.R;
import com.code.domain.app.model.AppConfig;
import com.code.domain.app.model.ContentSelector;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The app's URL matcher (R8 moved it under this library name): which site a URL belongs to,
 * whether that site is enabled, its selector and its interactor.
 */
public final class z_2 {
    private z_2() {}

    /**
     * The Play setup call at the start (a Play library's own start step that R8 merged under this
     * name). The Play libraries this build serves set themselves up when first used (billing when
     * it connects), so there is nothing to do here.
     */
    public static void I(android.content.Context context) {}

    /** The sites with a source of their own, by the names of R.string.service_list. */
    public static final String TWITTER = "twitter";
    public static final String INSTAGRAM = "instagram";
    public static final String FACEBOOK = "facebook";
    public static final String PINTEREST = "pinterest";
    public static final String TWITCH = "twitch";
    public static final String TIKTOK = "tiktok";

    private static final String[] SITES = {TWITTER, INSTAGRAM, FACEBOOK, PINTEREST, TWITCH, TIKTOK};
    private static final Pattern[] HOSTS = {
            Pattern.compile("(^|\\.)(twitter\\.com|x\\.com)$"),
            Pattern.compile("(^|\\.)(instagram\\.com|instagr\\.am)$"),
            Pattern.compile("(^|\\.)(facebook\\.com|fb\\.com|fb\\.watch)$"),
            Pattern.compile("(^|\\.)(pinterest\\.[a-z]{2,3}(\\.[a-z]{2})?|pin\\.it)$"),
            Pattern.compile("(^|\\.)twitch\\.tv$"),
            Pattern.compile("(^|\\.)tiktok\\.com$"),
    };

    /** The host of an http(s) URL, lower case; a bare host ("pinterest.com") counts too; else null. */
    static String host(String url) {
        if (url == null) return null;
        String text = url.trim();
        if (!text.contains(":")) text = "https://" + text;
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) return null;
        String host = uri.getHost();
        return host == null || host.isEmpty() ? null : host.toLowerCase(Locale.US);
    }

    /** The name of the site that [url] belongs to, or null for any other site. */
    public static String site(String url) {
        String host = host(url);
        if (host == null) return null;
        for (int i = 0; i < SITES.length; i++) {
            if (HOSTS[i].matcher(host).find()) return SITES[i];
        }
        return null;
    }

    /** Whether [site] is listed in R.string.service_list. */
    public static boolean enabled(Context context, String site) {
        List<String> names = Arrays.asList(context.getString(R.string.service_list).split(","));
        return names.contains(site);
    }

    /** The selector of [url]'s site when that site is enabled; null for other sites. */
    public static ContentSelector p(Context context, AppConfig config, String url) {
        String site = site(url);
        if (site == null || config == null || !enabled(context, site)) return null;
        switch (site) {
            case TWITTER: return config.getTws();
            case INSTAGRAM: return config.getIns();
            case FACEBOOK: return config.getFbs();
            case PINTEREST: return config.getPis();
            case TWITCH: return config.getTwchs();
            default: return config.getTiks();
        }
    }

    /**
     * The interactor for [url]: its site's entry, or for other web URLs the entry of a name that
     * is no known site (the generic scrape); null when the URL is no web URL.
     */
    public static <T> T l(Context context, String url, Map<String, T> interactors) {
        if (host(url) == null) return null;
        String site = site(url);
        if (site != null && interactors.containsKey(site)) return interactors.get(site);
        for (Map.Entry<String, T> entry : interactors.entrySet()) {
            if (!Arrays.asList(SITES).contains(entry.getKey())) return entry.getValue();
        }
        return null;
    }

    private static boolean included(String url, String includedServices, String site) {
        return site.equals(site(url)) && Arrays.asList(includedServices.split(",")).contains(site);
    }

    // One check per site slot: [url] belongs to the slot's site and the site is in the
    // "include_services" text. Slots past the known sites name no site and never match.
    public static boolean t(String url, String included) { return included(url, included, TWITTER); }
    public static boolean C(String url, String included) { return included(url, included, INSTAGRAM); }
    public static boolean x(String url, String included) { return included(url, included, FACEBOOK); }
    public static boolean r(String url, String included) { return included(url, included, PINTEREST); }
    public static boolean G(String url, String included) { return included(url, included, TWITCH); }
    public static boolean F(String url, String included) { return included(url, included, TIKTOK); }
    public static boolean z(String url, String included) { return false; }
    public static boolean E(String url, String included) { return false; }
    public static boolean q(String url, String included) { return false; }
    public static boolean v(String url, String included) { return false; }
    public static boolean w(String url, String included) { return false; }
    public static boolean s(String url, String included) { return false; }
    public static boolean D(String url, String included) { return false; }
    public static boolean u(String url, String included) { return false; }
    public static boolean A(String url, String included) { return false; }

    /** Whether [url] belongs to one of the sites with a source of their own. */
    public static boolean B(String url) { return site(url) != null; }

    /** The sheet factory: a SheetView (R.layout.sheet_view) for the activity, empty, ready for its builders. */
    public static com.code.app.sheetview.SheetView b(android.app.Activity activity) {
        return (com.code.app.sheetview.SheetView) android.view.LayoutInflater.from(activity).inflate(R.layout.sheet_view, null, false);
    }

    /** A time in ms as "mm:ss" (minutes go past 59: 3725000 gives "62:05"); negative times as "00:00". */
    public static String k(long ms) {
        long seconds = Math.max(ms, 0L) / 1000L;
        return String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }
}
