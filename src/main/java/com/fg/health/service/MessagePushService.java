/*
 * Subclasses the push SDK's PushService unchanged, keeping all inherited behavior.
 */
package com.fg.health.service;

import com.igexin.sdk.PushService;

public class MessagePushService extends PushService {
}
