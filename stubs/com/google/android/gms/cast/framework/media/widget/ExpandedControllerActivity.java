// Stand-in for the Cast framework's ExpandedControllerActivity (a plain AppCompat activity here) (play-services-cast-framework is not served).
package com.google.android.gms.cast.framework.media.widget;

public class ExpandedControllerActivity extends androidx.appcompat.app.AppCompatActivity {
}
