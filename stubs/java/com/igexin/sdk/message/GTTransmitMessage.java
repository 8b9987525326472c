// Stand-in for Getui's GTTransmitMessage: a pushed message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
