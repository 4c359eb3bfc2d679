// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): an evaluation result.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public b_2 a;
    public b_2 b;
    public final List c = new ArrayList();
}
