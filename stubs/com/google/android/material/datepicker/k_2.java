// Stand-in for a Material date-picker internal (R8 name) whose view click runs h().
package com.google.android.material.datepicker;

public class k_2 {
    public void h() {}
}
