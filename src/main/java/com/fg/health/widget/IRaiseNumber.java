/*
 * Declares no methods; RiseNumberTextView implements it only as a marker type.
 */
package com.fg.health.widget;

public interface IRaiseNumber {
}
