/*
 * Parses a brand list with the App's Gson and passes it as the serializable carBrand argument when
 * SupportCarFragment is started from MainActivity's fragment. It then checks that the opened
 * screen lays out one row per brand, with names in the same order.
 */
package com.torsanor.app.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.App;
import com.torsanor.app.AppHost;
import com.torsanor.app.R;
import com.torsanor.app.bean.CarBrand;
import com.torsanor.app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SupportCarFragmentTest {

    @Test
    public void aRowForEachBrand() {
        // Three brands, which is where both the expected row count and the expected name order
        // come from.
        ArrayList<CarBrand> brands = App.getGson().fromJson("[{\"name\":\"比亚迪\"},{\"name\":\"特斯拉\"},{\"name\":\"蔚来\"}]",
                new TypeToken<ArrayList<CarBrand>>() {
                }.getType());
        Bundle args = new Bundle();
        args.putSerializable("carBrand", brands);
        FragmentContainerActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start is recorded on main, and the next line builds the screen from that recorded
        // intent.
        Activities.startActivity(AppHost.fragment(main), SupportCarFragment.class, args);
        FragmentContainerActivity screen = Robolectric.buildActivity(FragmentContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.list);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(brands.get(i).getName(), AppHost.text(list.getChildAt(i), R.id.car_name));
        }
    }
}
