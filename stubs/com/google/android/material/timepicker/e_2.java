// Stand-in for a Material time-picker internal (R8 name).
package com.google.android.material.timepicker;

public class e_2 {
    public void g() {}
}
