/*
 * Callback contract with the single no-argument method onFragmentChange.
 */
package com.fg.health.notify;

public interface FragmentListener {
    public void onFragmentChange();
}
