// Stands in for OneSignal's entry object (R8-named): `a` lazily holds the OneSignal instance.
package com.onesignal;

import kotlin.Lazy;
import kotlin.LazyKt;

public class d_2 {
    public static final Lazy<a_2> a = LazyKt.lazy(a_2::new);
}
