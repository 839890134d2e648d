package com.torsanor.app.ui;

import android.os.Bundle;

import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.ui.activities.ActivityFragment;

/** The launcher: the activity tab, in the screen container that {@link Activities} opens screens in. */
public class MainActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(Activities.EXTRA_FRAGMENT, ActivityFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
