// Stands in for OneSignal 5's push registrator internal (OneSignal is not served): it registers nothing.
package com.onesignal.notifications.internal.registration.impl;

public class a_2 {
}
