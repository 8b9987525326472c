/*
 * Hosts three fragments in R.id.main_container, switched by FragmentChangeManager in list order:
 * sport, sleep, drink. The checked radio button's child position in the group picks the fragment,
 * so the layout's tab order must match this list.
 */
package com.fg.health;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.fg.health.data.UserData;
import com.fg.health.fragment.DrinkRemindFrag;
import com.fg.health.fragment.FragmentSleep;
import com.fg.health.fragment.FragmentSport;
import com.fg.health.notify.FragmentListener;
import com.flyco.tablayout.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * The step, sleep and drink screens under one tab bar; a tab change refreshes every listener in
 * UserData.listeners.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private FragmentChangeManager fragmentChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(FragmentSport.newInstance());
        fragments.add(new FragmentSleep());
        fragments.add(new DrinkRemindFrag());
        fragmentChange = new FragmentChangeManager(getSupportFragmentManager(), R.id.main_container, fragments);
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The index is the checked view's position among the group's children; for example, the
        // third child selects index 2, DrinkRemindFrag.
        fragmentChange.setFragments(group.indexOfChild(group.findViewById(checkedId)));
        // Every registered listener is refreshed after the switch, not only the one whose tab is
        // now showing.
        for (FragmentListener listener : UserData.listeners.values()) {
            listener.onFragmentChange();
        }
    }
}
