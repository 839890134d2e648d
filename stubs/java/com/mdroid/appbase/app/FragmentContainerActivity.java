// Replacement for the mdroid helper library (not served): the activity that hosts the fragment screen
// named in its intent (see Activities), with the intent's bundle as the fragment's arguments.
package com.mdroid.appbase.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class FragmentContainerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Fragment fragment = Fragment.instantiate(this, intent.getStringExtra(Activities.EXTRA_FRAGMENT),
                    intent.getBundleExtra(Activities.EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
