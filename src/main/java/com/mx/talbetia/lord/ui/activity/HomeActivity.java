/*
 * Entry screen: onCreate parses the bundled category tree into the shared Database.TYPE_LIST, and
 * initview lists the top-level names. Tapping a row opens TypeActivity with that row's index. The
 * warranty-card link opens WarrantyCardActivity with "from" set to "myactivity", and the back
 * button closes the screen after its tap animation.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.Scanner;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static, so CommonGoodsListActivity paints its title bar with the same value.
     */
    public static int TITLE_COLOR = 0xFFD35400;
    private RelativeLayout left_return_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The category tree ships as res/raw/type_list.json.
        Database.TYPE_LIST = JsonHelper.parse(new Scanner(getResources().openRawResource(R.raw.type_list), "UTF-8")
                .useDelimiter("\\A").next());
        // The tree must be parsed first because initview reads TYPE_LIST; every creation replaces
        // the shared tree with a fresh parse.
        initview();
    }

    private void initview() {
        findViewById(R.id.rela_title).setBackgroundColor(TITLE_COLOR);
        left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
        left_return_btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(getResources().getString(R.string.app_name));
        findViewById(R.id.home_warranty_card).setOnClickListener(this);

        ArrayList<String> names = new ArrayList<String>();
        for (int i = 0; i < Database.TYPE_LIST.size(); i++) {
            // Each top-level map yields its name; a map without a "name" key shows as "null".
            names.add(String.valueOf(Database.TYPE_LIST.get(i).get("name")));
        }
        ListView listView = (ListView) findViewById(R.id.home_listview);
        // ArrayAdapter returns the name string itself from getItem.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HomeActivity.this, TypeActivity.class);
                // Only the index travels, so it points at the right entry only while TYPE_LIST
                // holds the same tree.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_return_btn:
                ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
                finish();
                break;
            case R.id.home_warranty_card:
                Intent intent = new Intent(this, WarrantyCardActivity.class);
                intent.putExtra("from", "myactivity");
                startActivity(intent);
                break;
        }
    }
}
