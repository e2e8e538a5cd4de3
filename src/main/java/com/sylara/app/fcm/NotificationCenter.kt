/*
 * The notification center the factory picks below API 26; createChannel stays the inherited no-op.
 */
package com.sylara.app.fcm

class NotificationCenter : NotificationCenterFactory.BaseNotificationCenter() {
}
