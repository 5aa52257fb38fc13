/*
 * Runs WarrantyCardActivity against the stub shop server, which starts before each test on a free
 * local port and stops after it. Each test sets the uid, builds the screen and waits for the
 * reply. The cases cover a user with cards and records, a user without cards, and a server that
 * cannot be reached.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.constant.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class WarrantyCardActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the data path is resolved from the working
        // directory.
        server = ShopServer.start(0, "stubs/warranty_cards.json");
        // SERVER is static, so it is pointed at this test's port before any screen is built.
        Constant.SERVER = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Starts the screen from "myactivity" and waits until the task's callback has run.
    private WarrantyCardActivity open(String uid) throws InterruptedException {
        // The uid picks which cards the stub returns, so it is set before the screen is built.
        Constant.UID = uid;
        Intent start = new Intent().putExtra("from", "myactivity");
        WarrantyCardActivity activity = Robolectric.buildActivity(WarrantyCardActivity.class, start).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.result_bxk_listview);
        View none = activity.findViewById(R.id.no_warranty_card);
        // Waits up to 100 rounds of 50 ms, about 5 s, until the list has an adapter or the no-card
        // view shows. Each round gives the request time to run, then idles the main looper so its
        // callback is delivered. On a timeout the method still returns, and the test's assertions
        // fail.
        for (int i = 0; i < 100 && list.getAdapter() == null && none.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersCardsAndTheirRecords() throws Exception {
        WarrantyCardActivity activity = open("1001");
        ListView list = (ListView) activity.findViewById(R.id.result_bxk_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_warranty_card).getVisibility());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Rice cooker RC-5", text(first, R.id.product_name));
        assertEquals("SN-RC5-0001", text(first, R.id.product_labeling));
        assertEquals("2026-03-02", text(first, R.id.starting_time));
        // The expected text has a tab between the number and "months".
        assertEquals("12\tmonths", text(first, R.id.warranty_time));
        assertEquals(R.drawable.offline, shadowOf(((ImageView) first.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
        first.findViewById(R.id.warranty_record).performClick();
        LinearLayout records = (LinearLayout) first.findViewById(R.id.have_record);
        assertEquals(View.VISIBLE, first.findViewById(R.id.warranty_record_lay).getVisibility());
        // This card gets two child views, the second holding its repair text.
        assertEquals(2, records.getChildCount());
        assertEquals("Lid seal replaced", text(records.getChildAt(1), R.id.record_warranty_describe));
        first.findViewById(R.id.but_hidden).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.warranty_record_lay).getVisibility());
        assertEquals("Show repair records", text(first, R.id.warranty_record));

        View second = list.getAdapter().getView(1, null, list);
        assertEquals(R.drawable.online, shadowOf(((ImageView) second.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
        second.findViewById(R.id.warranty_record).performClick();
        LinearLayout none = (LinearLayout) second.findViewById(R.id.have_record);
        // A card without records gets one placeholder row instead.
        assertEquals(1, none.getChildCount());
        assertEquals("No repair records", text(none.getChildAt(0), R.id.no_record_warranty));
    }

    @Test
    public void aUserWithoutCardsGetsTheNoCardButton() throws Exception {
        // The stub answers code 1001 with an empty data array when it has no cards for the uid.
        WarrantyCardActivity activity = open("1002");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_warranty_card).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_bxk_listview).getVisibility());
    }

    @Test
    public void anUnreachableServerGetsTheNoCardButtonAndAToast() throws Exception {
        // Stopping the server before the screen opens makes the connection fail, so the task takes
        // its onFailed path.
        server.stop(0);
        WarrantyCardActivity activity = open("1001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_warranty_card).getVisibility());
        assertTrue(ShadowToast.showedToast("Could not load the warranty cards"));
    }
}
