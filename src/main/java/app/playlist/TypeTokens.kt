package app.playlist

import com.code.data.model.webview.WebViewResult
import com.google.gson.reflect.TypeToken

// The Gson types that the sources read their selector fields into. The code names each under
// several names; the aliases below keep those names on the one token of each type.

/** A list of strings: watched resources, URL errors. */
class WatchResourceListTypeToken : TypeToken<ArrayList<String>>()

/** A regex-to-replacement map: URL converters. */
class UrlConverterMapTypeToken : TypeToken<HashMap<String, String>>()

/** Extra URL converters, grouped by a key. */
class UrlConverterExtraMapTypeToken : TypeToken<HashMap<String, HashMap<String, String>>>()

/** The JSON list of results that a page script reports. */
class ResultListTypeToken : TypeToken<List<WebViewResult>>()

typealias UrlErrorListToken = WatchResourceListTypeToken
typealias WatchResourceListToken = WatchResourceListTypeToken
typealias InstagramWatchListToken = WatchResourceListTypeToken
typealias WatchResourcesTypeToken = WatchResourceListTypeToken
typealias StringListTypeToken2 = WatchResourceListTypeToken
typealias UrlConverterMapToken = UrlConverterMapTypeToken
typealias InstagramUrlConverterToken = UrlConverterMapTypeToken
typealias UrlConverterTypeToken2 = UrlConverterMapTypeToken
typealias UrlConverterExtraMapToken = UrlConverterExtraMapTypeToken
typealias ResultListTypeTokenAlt = ResultListTypeToken
