package databinding

import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of web_sign_in: the root and its WebView. */
class WebSignInBinding(@JvmField val root: ConstraintLayout, @JvmField val webView: WebView)
