// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): an evaluation error.
package com.google.android.gms.internal.measurement;

public class a0 extends Exception {
}
