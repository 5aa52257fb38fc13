/*
 * Shows a two-level category browser for one entry of Database.TYPE_LIST, chosen by the intent's
 * "position" extra. The left list shows that entry's "children", and the right list starts with
 * the children of the first left entry. Tapping a left entry refills the right list in place from
 * the shared list `three`, or opens CommonGoodsListActivity when that entry has no children.
 * Tapping a right entry opens the goods list for it, and the back button animates and finishes.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements View.OnClickListener {
    private View top;
    private RelativeLayout left_return_btn;
    private TextView the_title, title_name;
    private TypeAdapter adapter1;
    private TypeAdapter adapter2;
    private ListView left_listView;
    private ListView right_listView;
    /**
     * Second-level entries of the chosen top-level node; backs the left adapter and is indexed by
     * left-row position in the click handler.
     */
    private ArrayList<LinkedHashTreeMap<String, Object>> two;
    /**
     * Backs the right adapter. It is emptied and refilled in place, never replaced, so adapter2
     * keeps seeing the current contents after notifyDataSetChanged.
     */
    private ArrayList<LinkedHashTreeMap<String, Object>> three;
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_layout);
        // Index into Database.TYPE_LIST; defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        initview();
    }

    private void initview() {
        top = findViewById(R.id.rela_title);
        top.setBackgroundColor(HomeActivity.TITLE_COLOR);
        left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
        left_return_btn.setVisibility(View.VISIBLE);
        the_title = (TextView) findViewById(R.id.the_title);
        the_title.setVisibility(View.GONE);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.VISIBLE);
        title_name.setText(getResources().getString(R.string.todays_recommendation_gallery));
        left_return_btn.setOnClickListener(this);

        left_listView = (ListView) findViewById(R.id.left_listview);
        right_listView = (ListView) findViewById(R.id.right_listview);

        three = new ArrayList<LinkedHashTreeMap<String, Object>>();
        two = Database.TYPE_LIST.get(position).get("children");
        // The left adapter is built with mode 1, and the right one later with mode 2.
        adapter1 = new TypeAdapter(two, 1);
        left_listView.setAdapter(adapter1);
        // The right list is only prefilled when the first left entry has a non-empty children
        // list. Otherwise adapter2 stays null until a left tap creates it.
        if (two != null && two.get(0).get("children") != null && ((ArrayList<LinkedHashTreeMap<String, Object>>) two.get(0).get("children")).size() != 0) {
            for (int i = 0; i < ((ArrayList<LinkedHashTreeMap<String, Object>>) two
                    .get(0).get("children")).size(); i++) {
                three.add(
                        i,
                        ((ArrayList<LinkedHashTreeMap<String, Object>>) two
                                .get(0).get("children")).get(i));
            }
            // On this first fill adapter2 has not been set yet, so this branch creates it.
            if (adapter2 == null) {
                adapter2 = new TypeAdapter(three, 2);
                right_listView.setAdapter(adapter2);
            } else {
                adapter2.notifyDataSetChanged();
            }
        }

        left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped index to the left adapter through setbiaoshi, then redraws the
                // left list.
                adapter1.setbiaoshi(position);
                adapter1.notifyDataSetChanged();
                ArrayList<LinkedHashTreeMap<String, Object>> children = (ArrayList<LinkedHashTreeMap<String, Object>>) two
                        .get(position).get("children");
                // A missing "children" value is treated like an empty list, so it takes the
                // goods-list path below.
                if (children == null) {
                    children = new ArrayList<LinkedHashTreeMap<String, Object>>();
                }
                // removeAll on itself empties the list without swapping the object that adapter2
                // holds.
                three.removeAll(three);
                for (int i = 0; i < children.size(); i++) {
                    three.add(i, children.get(i));
                }
                // adapter2 can still be null here when the first left entry had no children at
                // startup.
                if (adapter2 == null) {
                    adapter2 = new TypeAdapter(three, 2);
                    right_listView.setAdapter(adapter2);
                } else {
                    adapter2.notifyDataSetChanged();
                }

                // A leaf entry, for example one whose children list is empty, clears the right
                // list and opens the goods list with "name", "cid" set from its "id", and "from"
                // set to 0.
                if (children.size() == 0) {
                    Intent intent = new Intent(TypeActivity.this, CommonGoodsListActivity.class);
                    intent.putExtra("name", two.get(position).get("name").toString());
                    intent.putExtra("from", 0);
                    intent.putExtra("cid", two.get(position).get("id").toString());
                    startActivity(intent);
                }
            }
        });

        right_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same extras as the leaf case on the left, taken from the tapped right-hand
                // entry.
                Intent intent = new Intent(TypeActivity.this, CommonGoodsListActivity.class);
                intent.putExtra("name", three.get(position).get("name").toString());
                intent.putExtra("from", 0);
                intent.putExtra("cid", three.get(position).get("id").toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_return_btn:
                // Plays the press animation at scale 0.75 before closing.
                ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
                finish();
                break;
        }
    }
}
