/*
 * Adds each fragment to the container hidden, then shows the first; afterwards setFragments
 * switches which one is visible and records the index in currentTab. The list passed in is kept,
 * not copied, so indexes refer to it.
 */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public final class FragmentChangeManager {
    private FragmentManager fragmentManager;
    private int containerViewId;
    private ArrayList<Fragment> fragments;

    private int currentTab;

    public FragmentChangeManager(FragmentManager fm, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fm;
        this.containerViewId = containerId;
        this.fragments = fragments;

        initFragments();
    }

    private void initFragments() {
        // Each add commits its own transaction, and hiding on add leaves setFragments(0) alone to
        // decide what shows; an empty list adds nothing.
        for (Fragment fragment: fragments) {
            fragmentManager.beginTransaction()
                    .add(containerViewId, fragment)
                    .hide(fragment)
                    .commit();
        }
        setFragments(0);
    }

    /**
     * Shows fragment index and hides all others; an index out of range hides them all but is still
     * stored.
     */
    public final void setFragments(int index) {
        // One transaction per fragment: with 3 fragments and index 1, fragment 0 hides, 1 shows
        // and 2 hides.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);

            if (i == index) {
                trans.show(fragment);
            } else {
                trans.hide(fragment);
            }
            trans.commit();
        }

        currentTab = index;
    }
}
