package com.fg.health.data;

/**
 * EventBus message asking the subscribers to refresh their content.
 */
public class BaseMessageEvent {
}
