/*
 * Listener that receives a task description string as a notification.
 */
package com.zalrilix.ajour.sync;

public interface ISyncNotificationListener {

    void onNotification(String taskDescription);
}
