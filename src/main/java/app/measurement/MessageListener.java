/*
 * Declares no members; it only gives BaseMessageListener a type in this package.
 */
package app.measurement;

import app.measurement2.BaseMessageListener;

public interface MessageListener extends BaseMessageListener {
}
