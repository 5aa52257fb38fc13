/*
 * Builds the home screen under Robolectric with the real bundled category file, then checks the
 * top-level list and both screens it launches.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.sharesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void listsTheCategoriesAndOpensBothScreens() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.home_listview);
        // These values follow res/raw/type_list.json: two entries, the second named "Phones".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Phones", list.getAdapter().getItem(1));

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TypeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));

        activity.findViewById(R.id.home_warranty_card).performClick();
        // getNextStartedActivity takes each intent off the queue, so this one is the warranty
        // screen's, not the one from the category tap.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarrantyCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("myactivity", intent.getStringExtra("from"));
    }
}
