// Stands in for a GMS measurement internal (R8 name; library copy, no job runs through it): a reply callback.
package com.google.android.gms.internal.measurement;

public class K_2 {
}
