/*
 * Subclass of Android's NotificationListenerService that overrides nothing, so the inherited
 * callbacks keep their default behavior.
 */
package com.pelberio.tagaware.shared;

import android.service.notification.NotificationListenerService;

public class NotificationService extends NotificationListenerService {
}
