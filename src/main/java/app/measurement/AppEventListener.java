/*
 * Declares no members; it only gives BaseAppEventListener a type in this package.
 */
package app.measurement;

import app.measurement2.BaseAppEventListener;

public interface AppEventListener extends BaseAppEventListener {
}
