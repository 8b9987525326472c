// Stand-in for Getui's GTNotificationMessage: a notification message (no member is read here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
