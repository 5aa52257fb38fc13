/*
 * Drives TypeActivity over a small hand-written tree placed in Database.TYPE_LIST before the
 * screen is built. The left list shows the children of the top-level entry at the "position"
 * extra, and the right list shows the children of the chosen left entry. A left entry without
 * children, and any right entry, opens CommonGoodsListActivity.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {

    /**
     * Entry B's children cover each case: B1 and B2 have children, B3 has an empty list, and B4
     * has no "children" key.
     */
    private static final String TREE = "["
            + "{\"id\":1,\"name\":\"A\",\"children\":[{\"id\":11,\"name\":\"A1\",\"children\":[]}]},"
            + "{\"id\":2,\"name\":\"B\",\"children\":["
            + "{\"id\":21,\"name\":\"B1\",\"children\":[{\"id\":211,\"name\":\"B1a\"},{\"id\":212,\"name\":\"B1b\"}]},"
            + "{\"id\":22,\"name\":\"B2\",\"children\":[{\"id\":221,\"name\":\"B2a\"}]},"
            + "{\"id\":23,\"name\":\"B3\",\"children\":[]},{\"id\":24,\"name\":\"B4\"}]}]";

    /**
     * Draws a fresh row with no view to reuse and returns its text.
     */
    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.type_name)).getText().toString();
    }

    private static void assertGoodsList(TypeActivity activity, String name, String cid) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonGoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
        assertEquals(cid, intent.getStringExtra("cid"));
        // cid comes from the numeric id, which JsonHelper keeps as text, so 221 arrives as "221";
        // "from" is an int 0, and -1 would mean it is absent.
        assertEquals(0, intent.getIntExtra("from", -1));
    }

    @Test
    public void browsesAndPicksCategories() {
        Database.TYPE_LIST = JsonHelper.parse(TREE);
        Intent start = new Intent().putExtra("position", 1);
        TypeActivity activity = Robolectric.buildActivity(TypeActivity.class, start).setup().get();
        ListView left = (ListView) activity.findViewById(R.id.left_listview);
        ListView right = (ListView) activity.findViewById(R.id.right_listview);
        assertEquals("Categories", ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals(4, left.getAdapter().getCount());
        assertEquals("B3", row(left, 2));
        assertEquals(2, right.getAdapter().getCount());
        assertEquals("B1b", row(right, 1));

        // Picking B2 swaps the right list to B2's single child and highlights row 1 in orange.
        shadowOf(left).performItemClick(1);
        assertEquals(1, right.getAdapter().getCount());
        assertEquals("B2a", row(right, 0));
        assertEquals(0xFFD35400, ((TextView) left.getAdapter().getView(1, null, left)).getCurrentTextColor());
        shadowOf(right).performItemClick(0);
        assertGoodsList(activity, "B2a", "221");

        // B3's empty list and B4's missing key both empty the right list and open the goods list
        // straight away.
        shadowOf(left).performItemClick(2);
        assertEquals(0, right.getAdapter().getCount());
        assertGoodsList(activity, "B3", "23");
        shadowOf(left).performItemClick(3);
        assertEquals(0, right.getAdapter().getCount());
        assertGoodsList(activity, "B4", "24");

        activity.findViewById(R.id.left_return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPositionShowsTheFirstEntry() {
        Database.TYPE_LIST = JsonHelper.parse(TREE);
        TypeActivity activity = Robolectric.buildActivity(TypeActivity.class).setup().get();
        ListView left = (ListView) activity.findViewById(R.id.left_listview);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("A1", row(left, 0));
        // A1 has no children, yet here the right list gets no adapter at all, whereas after a
        // click it is emptied to zero rows.
        assertEquals(null, ((ListView) activity.findViewById(R.id.right_listview)).getAdapter());
    }
}
