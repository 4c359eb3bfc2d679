/*
 * Builds a ContentParser from the stored content selector, makes sure a Twitch access token is at
 * hand, and then hands the URL to the scraping step. Each selector field is passed through
 * ScriptDecoder.decode. The list and map fields are then turned into collections by the database's
 * dataUtils with a type token, and fall back to empty ones when that gives null. Token handling
 * has two paths: it emits true at once for a cached token with time left, or it requests a new
 * client-credentials token and maps the reply through DataStoreMapper. Errors become
 * PlaylistRetryHandler.RETRY_FALLBACK, and flatMap passes the URL, selector and parser on to the
 * Wc step.
 */
package app.scraper

import app.playlist.Database
import app.playlist.PlaylistRetryHandler
import app.playlist.StringListTypeToken2
import app.playlist.UrlConverterExtraMapTypeToken
import app.playlist.UrlConverterMapTypeToken
import app.playlist.WatchResourceListTypeToken

import android.util.Base64

import com.code.data.net.TwitchAPI
import com.code.data.scrapper.ContentParser
import com.google.android.gms.internal.ads.Wc

import functions.DataStoreMapper

import app.source.ContentSource
import io.reactivex.rxjava3.core.Flowable


import java.util.ArrayList
import java.util.HashMap

import app.codec.StringCodec as ScriptDecoder

/**
 * Reads its selector, token, device id and auth API from the Database given at construction, and
 * keeps no state of its own between load calls.
 */
internal class TwitchParserSource(private val dataStore: Database) : ContentSource {
    /**
     * The parser is built eagerly on each call, before anything subscribes. The selector is read
     * once here and the same instance goes both into the parser and into the final flatMap.
     */
    override fun load(url: String): Flowable<Any> {
        val db = dataStore
        val contentSelector = db.contentSelector()
        val contentParser = ContentParser().apply {
            script = ScriptDecoder.decode(contentSelector.parser, null, null)
            webviewScript = ScriptDecoder.decode(contentSelector.ws, null, null)
            val wsjn = contentSelector.wsjn
            // A null or empty wsjn falls back to the built-in encoded constant, so
            // webViewScriptJson is always decoded from some non-empty source.
            webViewScriptJson = ScriptDecoder.decode(
                if (wsjn.isNullOrEmpty()) "HvdNwHPvLiqIUVD3OVef4fTyLUSXYnCQVN4e6V0DyG5A44IJn0QF/ypZfwZ2XiVy71oozvmfr/K/SjePvIq/BAcR/RkqK8Lo1BfyLT8ro2HXrwJe3WbQqgmjHYzCteaOH6VuHEWpsuqBs+TSZoMi8fDWCYeJrE9+nlcBmRjCOBiTLSTLhbXONFXtOZ9k7lv4nYgO+FdccM5g46A9uLP6xC4NxsUnFC7aQXi1WLyVil4cfKT51gZ2ONcvTfWaUEqBCk98pErVivynQ19pTjvXHCGnLL3F78kKRngDyjEVV03EnKAw6MZweoUBJLxBZ8xdhinl0ufapn41n9a+AycCx5R2kWfD3dESF0oxy4jw2bmPeiFs6hk0r5qkv4eunovHhxJpfQ9vKAT/X9v6gSqeQcxkJ92NOUojER3z2cfDDX8mAxezcOdClXQdkCt8fR9Ad6/mPCOVerRLt5AMkmDjXlEyPirDxh2fA1CmJk709JCGfbc24v8dpytxXpTdgZibOacR8PF9h2EovCJtKEhsna8XtUZeo0XZqqkflbPoG9LDacfdUVJTAJexX4BEVxK5p9CLQCDqQ6uZahvkI1UHPaJW8HJ8T4lyYAFGiwff3muQ7z4/7Nwxap6aSoCkwEtCfxX3DvOo8R50zI5cgO1S0K3DNmBTKaiKrVHYiAKCvGB+2blXsTMNvTJyfLuG/kexp6RtZ1lhdPpFUYlKrcehv55DFMH1MLAIKACEOYzKMNV4WsJqevVjVCRXBEtcuR+8PxzfAPDhZFl9ynmbHfFROcu7FJsdw5TXKYLglCA0CEO4YRJJMs3iBU0E6fgkdkVJdIBMytxkFSgKFgW7rbJUENMi2VaxIt7BrWgSEvWxS5Jeev8vzysBrf9QgLd6dCuSgS5V6mls6dSkT8A93E1kbS5Rcc58sKW5T+K+miBWr1kIu/T6zJyZ/sMCq40jddnn/dPrRkt1t4ebxoy7GkSqgfHJ10pNP46656FZjByhKsCNr7NAyWZ/DNJDTkOZzlc3WWMABvzeweDGsCQy734d1U+50Pg0ToEFjTTFic0Rxq6y4L0nyg7gkWgqxVRKUxme8u1MVlFww7r/4vAXQjgNgPjvB1sHC3OyDxWVn1x6opfnG5WTkXBh2EtK5qAXyZc4UWmuu5yk+EkBGCdDpLjb0SRMejV/z2/L5zIfAO5cE6qn9rhZ2UzICBoHrVsVzjRv5O4BeIcoMTvNTmq/UJ6IgNKSiAfu13jim3IQJG1o+FP+f7U3uCiRPCV0uQyrvmI/I/om+UeyfcOlHPYjMK2Y2J8798mN68uZYulEAlNLbM/73QLiXw71aButXwxQtEA4NxI1pvWuKa9kPsyaYNpa1RFMNxdIpC0YzIZrf9McY4jgsGkS6iQ5So39lkhhMwJITXLvdVAuNam+3l6UmZeCU88a2io8C83ZkZkK08ds136sWIxAdX3w74w2Rw1S/f2EgbcSoqWrm8ijNvrKT0mNK9dtWlFhPguk+8Fel83Z3xr1EtPDE5aCX3+QeFAzkAiWLY7ZNeF978LGeCGclNnJsx7R7zk5IJFEk8pxkjHeSEMPLBrUrKTnHvfAjAyVBNl4bKgwhIn5hxBgdoOw1F0I+lBUpQmaeh/BAU8hsCLbEshXhpdeR0lNE3GLGl4q186UbUNoQYpDYQJsqEvLDVf2+hTtwK0aUqY28lp88ZNI0yda2OWYT6k9IPd6j1YgoAU0U07YA+tRAf0P2gc8MObUzQV5hVn7LoVNec1/LN2qg5qm6ImlUQmPjZzi0OySHbqNxffIDHtc6ag2nyVnaOPKj9OWw8kls/xx4FOEtJ5Gq8+hDkZSvlGR4ZOohwpEWodItNtknTjdK+aIIsZMRQDHOhpEcYiKhBz1G572Jl/SfHa1IXtKONiDekc7s8OuY7X6ltfqTVqn2lveDm8VKI40ABOtu82M2YDY35t+MeVgUAA3vAlwxrAlobbryk3pVTaIrI64vR0s3DOHHNRJ/tLJGamioRg3cPpannquyqm2Rl2dJDn6tVHYQzzs9GKZ0QjlRDtRQjDGmWlsfBlsC0ouWv2bhwCS216ed88pvtmDZObT1rS/qSdxY3Srj9HOq8b14Zed+kZmNbCAr22vbjg9IcBj+AKdcigF/x1qgB8air1SDCOeLZ2QaZ5yqudBkPzoWk0Dy0NZA3jqutpMSizls5Yl7mP3YO9gewTEFM/qZBJ6JQZpMU4xnsso7UcQyAC6tNX4+ajpERYCWWZfmsmYS2JYb7A9KFlw7W6adWTK5XqePrmJNPHRmekpVGaaCHft4CRR6s0pc39MJi6GPwsm3IOvo1XyQNFiEIzBfvkQzuZ+Y2p85bdOhNXY5jMxMNg6BR4tUtMfGdlpEM6XCmkYmU5TkUxlNl0fsI8NlJMe2t7cJIafn6F08Ws3vzw5xEtxVHFrzaHOvZ4lkIaoV80KpKtEkF6otO38TQ+2ASKYkd0FsNvuSC8K3kqzlcZxGKaibFeFpU9Y0zYLy0HHIBqj3N085m5aC1RN83VZDtlv0GxFNmQgGi3iE6LZJbmDgmiR0+BhgaeEiiJPe9wK5KrVDDpQbpl6g+qp1pUomq2GH2veW+LCSnFks22OKz4YvitezwUu8tM9PAr+yNiMTPt2a4IGUTzcvVd7rhtbflMSMB36wfEQD/lW9N8iuRSJjiu7nuuQx9BxKK+XphOO5inopoePlAbIDKHSvhBLwq714dw3I8157P/eYfXfNlYSY1zwq1IKo05PPArN6dHGLtYFJqGhN5D7S/qhgBX0GWVypuYcxGCUD/4Vh5UXzWekqbpumVAkpBFJqu7A5Db85u1fo8ick6gphWbBtCGBUBzEALBvpTsgu+LhxsAi+/WykQ6NfC3d4vAtqk/FGC296Xz8UGuc71BIZqz4QEQ5btdrRMynxzUPNqouMTT+HD1Fbu01e7BOfgz7ztJu/4rBKeo3OtltO0TWagjAR1ryNEe9ks4w54mUfNtKgMd9sVckFIhcIjnHBpiQU19i2/YNI4WmRPINfz/UlhCmzP2pnccJHlycDamSqjutjSU8iUxB3ovlFj97+gHnza8rQr5KB7nddkbgNZxbgATNS9qYgFaSzLpwWOYleL9wRLcZl6OnWPs8I+EOud/2KEGb7jce+mESLk61Bnb2Uf2o+QlNH4TvOklZKtIVekKoAp0i0vCv4VfduPKfwxp+xlDZzRfDtv1AlJXRZEo43q9q2cOoX/ErITgwWg0HdlAugsbnd2gs0/6PQbsFu1I25kwCWxR2m8aCLmDI69x2R8HuEor2vknVLDkqKCklAJ/MhpziSPXi3mkg5TY3ix0qVc24h+cCO2fxhMZqAZcCiwTs8pePIEv+ESqFGlxki5RKg5yFnbSHRFEwWJZPnT5tdmglqkYroQ7tkyZcZIacUu1gnkcKUfquHKhmH524TmWsT061ydBKHtEu3i9QuhHJuA9j9gt3rcbu7npC5AniyRWSXU88aCfSOfIq0EAr4gtN8HACkqyrJYJHGeJdT7BrvT43/Jj/2HJqO9cIs5bFC14zjeZXomTRysMyElLRcMqRhRZeRZkwgJS4JEqefqgPiG5WdsU29ma29qd9clpOmmKsfu4e6WBr2ZuR1hFcQEm54kq+WIxyFWW6UmJFBIiSVcWLwgre2+6NH/9LoxPxwwIOTNPwJMIVTTaOTfD5nZtDgSGvzTssB2WVxjHIwy3cWtNA3MPTS3umA1fDdPA5hKWtslZ3QTxPAUPRuAXBPBQvfi4N+Qz2S+VxHfmG4zQ5dAqUuxyVQstL+rJV+rXPPtsPvN9WJP677bieuHAV5NfRJRcLw/ojvDETlxwLtsbqDjGQdJtqCqlT7pnAwSxbeZkoYNebp19IyV3CQbN4kCSNp5DzuSIn5Cwvbf5wrLjEy+1/5tyEakE+NU9UHJDGNCmT2sJiFd4tTiR0q61CjwmJt/fiqnhsa6wliQ3A1SIXEKS7n/lH22S43ZrRm/xPfjUUz9w/5Um+hXWSSHr8RaDiYBRQhIHmIYe6t6riHkEthg/3I7pUGYVHE+krZU1BsFNTh2n/p5V5GgDFAJCcjqdQJitgIRSLFloy83gasUojTd96mTmdb8TL9/XKYecyuBNEgc4Rf3qhRU7reIsba9pZOdtcEZhkUEzK1pu1lazri10GRpENXHHfYxo3SWE87Q/7ttGliZD9R1Bqwewza0zjk2JDRVIYpzOBiQ2/yQAAn0bCmjtRYJM3BqQZZt/WTW4BfNwu7S9NKMMPadmbVOPllMM5tuyrJ5I8v/R4Jfbx8C2xPr8kD3Arsp2NdyNwa37IMdyAv1LWSsS5y+QhtO4gLyGGAEDY6aTXzyiUjwk/1BhOPFDQcp7zxaZH8FbmrIsXnETGwNqT+ds88scGQSE6UCW5+xvWUIdUTnxl3lyFcRkIctSgOdsj+1E497DK2KLvHIvb5rnMxJ3oKdTcdZSI2Orr+zna3oMYnZDivOPs7C4kTb6QRA8f2jk+UOCn8t9u+c8Q56naGuDaTYdTPL6EOy24qAvLbbGYKGu+0xb1D7oxjs+AhcYrG7g+AroKhJu98erU/TKwvY1Sh4aR1qWSTwimAO28PkQMaoEMUQvvo7nsZttqWSS8YqVXjsxs21JkUITfMFRv7F+GNlWOHEbGXK15qw4Sy07u7V1fwyy6UkP31TiojHEvZ+pYEuSMm79ljNDMBp08SpWP59JLcDxntBQQvJ4q8bDTHkOEWzf/DfpySa7OOctZHGcIAUgYupl2KGkt08QhZL8UvdsPOzIKiZu498MYz8l1tj5DQ8uKnkxe9yy+euDLP/NIJ+CGHXZQTo8nTnYOLbt3K1Uuo+wXK8ns6jVad2t8jQe1h078g61Y2Ldhu74AkkZ1WofBpE4tTzfuA0pS5RyitaJL4vjHNIxDfOByCjbhQ1GhOCKi5yvMVpBVfFMwdQLbGZYiTzGEMkFS/1aH2ultaelM8ReiUiWdWqILAqVhm1YNs9ym2JTXnC+A6mYCOGBq8qYEy029ipJuSbFHtAtEOo94euSl4+VEM5pzHbV4VxrRWdpUDEPywT9Ebc3+dKLfozc8vCtaqwHTTJIjq3zJXkFI5CBwZwpULsEsJtvNp37j3PXfbOFfEn0aCND+gQ2eI0kBn0hY6cyMH+pvdetlRMJ7ff/Mz99Muhwi3DfQfMfSFCGnKoiSPm/ntq+tyQtdPP//1yls9Qg7pqbK6kBv0zLsTZKgHEb9T54euBgOAc4A8m3V7s4CF+ZaumKrO2srLo0jovObQzbIFlGnaW3b6sAViuD+d2elVjIENQpxCLJOn0q1zAkEmKJaFBiCOyB33weiLYNSlp1XhdQffPy/78bYVdWvZGfpijaPB+BQCDvEMyLTVVncSJs1m7+dtA1KBE02OtDxunmdfst+iqZdI+mYADAYlBlGVvjA0NebkzWmKurgLlMu8Oyzo5Ezi+Ikab+PotsYq6fJosALB7e4LyI9yyrjDKJMJfiREiJpT2TAXVy9UInQcXsoI94RXgoEPA8Hi9vT23XFMi1kih0hR0wj69950hFHXSO12zBtfzwejtNBp+m+LJfERQa+pzjDHPKx15bLbEC8u3YfE8Cb0i3W+9eABE2uTXI1c7JPmdAAtR7wuL45y+njdlOyE/LyIeBo1jgTZyDwI/B/T1q/OhyTnFUq11naoeqePRI2ix/uX9jd+kkob56L3SRh7UHN2HPDkU7sOAEA1bNu/DIB+8F12cI+Dw62UjXydo3l/NGTSc8mFz4LfJ5i31JAeM6F6sXnYxTgfn4Irm64Gh9zu1xxNUUTQAPWVK+rP1+9lf/CV/swNk2/7T2pzCRnxtGnud6IV+PopMzO4oTxhhuonVZx0JXF5+pGA6r/Mk7aOyUJmLIKU3ZFLP1eD8dS2Yoag3kSH0DM1/w6nt6uzX4OfxzCjtvLjB5pzb1PdgHqlc3M5txb6IkTkvpS2gm4DefQh65rC7w68wAdz+TiEWFc82nsPUYx/wIr3e5LtBFDbhh4qtMMhIxA7A7Hgx2a4DyWl0W94vf7dWE9mQEzAQxrMSvyJAzIpuc6PdfotozNXkAOdJqSSVlTmknnew0WnzeXTWNAPcd7qpF0wD6dZYidL+zhbR53C/peerYsvlBhjJ6FvmAEKQcYE6XCVCu3406x1iDREuy/qb3U5QTZ9vY0oXBl2zqOZOfAy586/KQvU4lXeiskPhv8L2MvqrKfb7g9ibKz25Vwwdm2FG65W7ioAVMEyR0bdKRAjO+AAwvtVW0FIqyXQFFOmY/opw0LnAJP+cHN/2d4+qWBgxpYIPUysapOU1xIkEZk9AMdxGvbuYr2EvvF3VfKrj+Hbn25DftXLoctowmCM1mgIdbTwbrHtXmOPyQBPAF0ALAUDYKqr6ZklYX7Vp1Tmy2NshgTkAoOeWr9FaGoZu2YaBPQGoS03QfUYPQD9lAHP7T2bSWyMc5tdprO8c4iECChLKHJjQ==" else wsjn,
                null,
                null
            )
            // The decoded erls text is expected to hold a list of strings, since it is read with
            // StringListTypeToken2.
            val erls = ScriptDecoder.decode(contentSelector.erls, null, null)
            // A null result from deserialize becomes an empty ArrayList, and the check below then
            // replaces that empty list.
            urlErrors = db.dataUtils.deserialize(erls, StringListTypeToken2().type) ?: ArrayList()
            // Both null and empty end with the single default clip URL, so urlErrors never leaves
            // this block empty. A non-empty decoded list is kept as it is.
            if (urlErrors.isNullOrEmpty()) {
                urlErrors = mutableListOf("https://clips.twitch.tv/clips/clip_missing")
            }
            val wr = ScriptDecoder.decode(contentSelector.wr, null, null)
            // When the watch resources cannot be read into a list, an empty ArrayList is used, so
            // later code always gets a list object.
            watchResources = db.dataUtils.deserialize(wr, WatchResourceListTypeToken().type) ?: ArrayList()
            val cvText = ScriptDecoder.decode(contentSelector.cv, null, null)
            // The converter map falls back to an empty HashMap on a null result.
            urlConverter = db.dataUtils.deserialize(cvText, UrlConverterMapTypeToken().type) ?: HashMap()
            // Only a null cvEx takes the built-in constant. An empty string goes to decode as it
            // is, unlike wsjn above, where empty is treated the same as null.
            val cvTextEx = ScriptDecoder.decode(
                contentSelector.cvEx ?: "x/1Xyj5hkTJqIL97AEKgTolUI0CWBNuP93GZX7FWL1rrpREQceSu8Jw0S74lgvEM/A6Hra1MfXWasCKmxtWKP4UJ5GPmWSCOj3/0S+ThegE=",
                null,
                null
            )
            // The extra converter map uses its own type token, so its shape differs from
            // urlConverter, and it also falls back to an empty HashMap.
            urlConverterExtra =
                db.dataUtils.deserialize(cvTextEx, UrlConverterExtraMapTypeToken().type) ?: HashMap()
            useWSPageEvent = contentSelector.useWSPE
            useWSJNPageEvent = contentSelector.useWSJNPE
            // With no list from the selector, the page events default to the two names cv and pf.
            useWSJNPageEvents = contentSelector.jnpes ?: mutableListOf("cv", "pf")
            useUAPC = contentSelector.useUAPC
            allowAds = contentSelector.allowAds
            // Each delay falls back only when the selector value is null: wsDelay to 3000 and
            // wsjnDelay to 500.
            wsDelay = contentSelector.wsDla ?: 3000L
            wsjnDelay = contentSelector.wsjnDla ?: 500L
            vidato = contentSelector.vidato
        }
        // The cached token is read once, and both its null check and its expiry check use this
        // same value.
        val twitchToken = db.twitchToken
        // Reuses the cached token while it has more than five minutes left
        val tokenOrFalse = if (twitchToken != null && twitchToken.expiresAt > System.currentTimeMillis() + 300000) {
            // Example: with the current time at 1,000,000 ms, only an expiresAt above 1,300,000
            // lands here; a token about to expire is requested anew.
            Flowable.just<Any>(true)
        } else {
            // The KC credential pair would be picked by a "_kc" marker in this constant, which
            // has none: the normal pair is always used.
            val useKC = "pinterest".contains("_kc")
            // TwitchAPI holds the client id and secret pairs in Base64. Each one is decoded to a
            // String before it goes into the request, and both branches send the grant type
            // client_credentials and a device id taken from a fresh contentSelector read.
            val normalBase = TwitchAPI
            // twitchAuth is the API object whose request methods produce the login stream chosen
            // below.
            val api = db.twitchAuth
            val loginObservable = if (useKC) api.requestTokenKC(
                String(Base64.decode(normalBase.cidKC, Base64.DEFAULT)),
                String(Base64.decode(normalBase.sidKC, Base64.DEFAULT)),
                "client_credentials",
                db.deviceId(db.contentSelector())
            ) else api.requestToken(
                String(Base64.decode(normalBase.cid, Base64.DEFAULT)),
                String(Base64.decode(normalBase.sid, Base64.DEFAULT)), "client_credentials",
                db.deviceId(db.contentSelector())
            )
            // The request reply goes through DataStoreMapper built with the database and 20. As a
            // result, the cached path emits true downstream, while the fresh path emits whatever
            // that mapper returns.
            loginObservable.map(DataStoreMapper(db, 20))
        }
        // onErrorReturn sits before flatMap, so a failed token request is swapped for
        // RETRY_FALLBACK and the Wc step still runs. Errors raised inside that flatMap are not
        // caught by it.
        return tokenOrFalse
            .onErrorReturn(PlaylistRetryHandler.RETRY_FALLBACK)
            .flatMap(Wc(db, url, contentSelector, contentParser, 5))
    }
}
