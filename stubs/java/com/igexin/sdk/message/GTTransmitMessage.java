// Stand-in for Getui's GTTransmitMessage: a pushed message (its id).
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String messageId;

    public GTTransmitMessage(String messageId) {
        this.messageId = messageId;
    }
}
