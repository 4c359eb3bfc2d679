// Stands in for OneSignal 5's push registrator internal (OneSignal 5 is served, but a push service that can't run here, called under its shrinker names): it registers nothing.
package com.onesignal.notifications.internal.registration.impl;

public class a_2 {
}
