/*
 * Empty NotifyListener subtype, so implementers need supply no methods.
 */
package com.fg.health.notify;

public interface FragmentChangeListener extends NotifyListener {
}
