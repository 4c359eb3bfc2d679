// Stand-in for a Play Billing internal (R8 name, not served).
package com.google.android.gms.internal.play_billing;

public class e_2 {

}
