package com.flyco.tablayout.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds every fragment to one container once, then shows a single fragment at a time by hiding the
 * rest.
 */
public final class a_2 {
    private FragmentManager a;
    private int b;
    private ArrayList<Fragment> c;

    private int d;

    public a_2(FragmentManager fm, int containerId, ArrayList<Fragment> fragments) {
        this.a = fm;
        this.b = containerId;
        this.c = fragments;

        a();
    }

    /**
     * Every fragment is added and hidden in its own transaction before the first one is shown.
     */
    private void a() {
        for (Fragment fm: c) {
            a.beginTransaction()
                    .add(b, fm)
                    .hide(fm)
                    .commit();
        }
        a(0);
    }

    /**
     * Shows fragment ct and hides all others; an index out of range hides them all but is still
     * stored.
     */
    public final void a(int ct) {
        for (int fi = 0; fi < c.size(); fi++) {
            FragmentTransaction trans = a.beginTransaction();
            Fragment fm = c.get(fi);

            if (fi == ct) {
                trans.show(fm);
            } else {
                trans.hide(fm);
            }
            trans.commit();
        }

        d = ct;
    }
}
