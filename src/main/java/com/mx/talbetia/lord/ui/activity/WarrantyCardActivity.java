/*
 * Shows the user's warranty cards in a list, loaded over the network when the "from" extra is
 * "myactivity". getWarrantyCardDetails builds a JSON request from uid and token and runs
 * WarrantyCardDetailTask. Its callbacks switch between the no-card button and the list based on
 * result code 1001 or 1000, store the result in WARRANTY_CARD, and report it to UnNetWork.
 * MyAdapter binds each card map into a row. It also wires per-row buttons that expand a
 * repair-record panel, filling it on first expand, and collapse it again.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class WarrantyCardActivity extends BaseActivity implements
        View.OnClickListener {
    private View top;
    private RelativeLayout left_return_btn;
    private TextView the_title, title_name;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Stays null until a task succeeds; MyAdapter receives this reference when it is first
     * created.
     */
    private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD = null; // 保修卡信息
    /**
     * Created on the first request and reused. Both task callbacks report their outcome to it.
     */
    private UnNetWork netWork;
    /**
     * Set from the "from" extra. It decides whether initview loads data, and MyAdapter uses it to
     * decide the row count.
     */
    private String FROM = "";
    private Button no_warranty_card;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warranty_card);
        // getExtras() must be non-null here, and the extra is cast directly to String.
        FROM = (String) getIntent().getExtras().get("from");
        initview();
    }

    private void initview() {
        top = findViewById(R.id.rela_title);
        top.setBackgroundColor(HomeActivity.TITLE_COLOR);
        left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
        left_return_btn.setVisibility(View.VISIBLE);
        the_title = (TextView) findViewById(R.id.the_title);
        the_title.setVisibility(View.VISIBLE);
        the_title.setText(getResources().getString(R.string.free_shipping_line));
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.result_bxk_listview);

        no_warranty_card = (Button) findViewById(R.id.no_warranty_card);

        // Only the "myactivity" source starts a load from here.
        if (FROM.equals("myactivity")) {
            // Stays empty when USER_MAP is null, has no "token", or holds an empty token;
            // otherwise the stored token is used.
            String token = "";
            if (Database.USER_MAP == null
                    || Database.USER_MAP.get("token") == null
                    || Database.USER_MAP.get("token").length() == 0) {
            } else {
                token = Database.USER_MAP.get("token");
            }
            // Requests with the app-wide Constant.UID and the token worked out above.
            getWarrantyCardDetails("", Constant.UID, token, getResources()
                    .getString(R.string.search_clean_word),
                    null);
        }
        left_return_btn.setOnClickListener(this);
    }


    /**
     * Sends a request shaped like {"request":"UFIXS","param":{"uid":uid,"token":token}}.
     */
    public void getWarrantyCardDetails(String limit, String uid, String token, String time, ViewGroup warranty_card) {
        // Assigned before execute; the success callback reads its code and WARRANTY_CARD fields.
        WarrantyCardDetailTask task;
        // 获取要显示的数据
        if (netWork == null) {
            netWork = new UnNetWork();
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("token", token);

        // The uid/token map is nested under "param", next to the request name.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("request", "UFIXS");
        requestMap.put("param", paramMap);

        String requestContent = JsonHelper.toJson(requestMap);

        // The container handed to the task is looked up by R.id.warranty_card in this activity's
        // layout.
        task = new WarrantyCardDetailTask("", this, (ViewGroup) findViewById(R.id.warranty_card), requestContent);
        task.execute(new TaskCallback[]{
                new TaskCallback() {
                    @Override
                    public void onFailed() {
                        // On failure the no-card button replaces the list and a toast is shown.
                        // netWork is still told, with whatever WARRANTY_CARD currently holds,
                        // possibly null.
                        no_warranty_card.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        Toast.makeText(WarrantyCardActivity.this, getResources().getString(R.string.goods_add), Toast.LENGTH_SHORT).show();
                        netWork.setNetWorkParameter(null, R.id.warranty_card, WARRANTY_CARD, 1);
                    }

                    @Override
                    public void onSucceed() {
                        // Code 1001 shows the no-card button, and 1000 shows the list. Any other
                        // code leaves visibility as it was but still stores the result and reports
                        // it below.
                        WARRANTY_CARD = task.WARRANTY_CARD;
                        if (task.code == 1001) {
                            no_warranty_card.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else if (task.code == 1000) {
                            no_warranty_card.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The first success creates the adapter over the current list; later
                            // successes only ask the existing adapter to redraw.
                            if (adapter == null) {
                                adapter = new MyAdapter(WarrantyCardActivity.this, WARRANTY_CARD, FROM);
                                listView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Reported on every success, whatever the code.
                        netWork.setNetWorkParameter(null, R.id.warranty_card, WARRANTY_CARD, 1);
                    }
                }});
    }

    /**
     * Renders one row per card map, reading the keys goods_name, good_unique, addtime, warrant,
     * description, gid and m_log. Rows are recycled through a ViewHolder kept as the view's tag.
     */
    class MyAdapter extends BaseAdapter {
        private ArrayList<LinkedHashTreeMap<String, Object>> list;
        private LayoutInflater mInflater = null;
        private String from;

        /**
         * Holds a row's child views, found once when the row is inflated, so recycled rows skip
         * the lookups.
         */
        public final class ViewHolder {
            public ImageView image_view; // 线上线下图标

            public TextView product_name; // 商品名称

            public TextView product_labeling; // 商品标签

            public TextView starting_time; // 起保时间

            public TextView warranty_time; // 保修时间

            public TextView product_description; // 保修商品描述

            public TextView warranty_record; // 维修记录按钮

            public LinearLayout warranty_record_lay; // 维修记录外层布局

            public LinearLayout have_record; // 维修记录布局

            public Button but_hidden; // 其他详情隐藏按钮
        }

        public MyAdapter(Context context,
                         ArrayList<LinkedHashTreeMap<String, Object>> list,
                         String from) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
            this.from = from;
        }

        @Override
        public int getCount() {
            // With from "qrcode" at most one row shows: 1 whenever the list exists, even if it
            // holds three cards. Any other source shows list.size(). A null list gives 0 either
            // way.
            int count = 0;
            if (from.equals("qrcode")) {
                if (list != null) {
                    count = 1;
                }
            } else {
                if (list != null) {
                    count = list.size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the card map; no bounds check beyond the list's own.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A fresh row is inflated and its holder stored as the tag. A recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.warranty_card_children,
                        null);
                holder.image_view = (ImageView) convertView.findViewById(R.id.image_view);
                holder.product_name = (TextView) convertView
                        .findViewById(R.id.product_name);
                holder.product_labeling = (TextView) convertView
                        .findViewById(R.id.product_labeling);
                holder.starting_time = (TextView) convertView
                        .findViewById(R.id.starting_time);
                holder.warranty_time = (TextView) convertView
                        .findViewById(R.id.warranty_time);
                holder.product_description = (TextView) convertView
                        .findViewById(R.id.product_description);
                holder.warranty_record = (TextView) convertView
                        .findViewById(R.id.warranty_record);
                holder.warranty_record_lay = (LinearLayout) convertView
                        .findViewById(R.id.warranty_record_lay);
                holder.have_record = (LinearLayout) convertView
                        .findViewById(R.id.have_record);
                holder.but_hidden = (Button) convertView
                        .findViewById(R.id.but_hidden);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The button look and the collapsed panel are reset on every bind, since a recycled
            // row may still be expanded from another card.
            holder.warranty_record.setText(getResources().getString(
                    R.string.address_content_lay));
            holder.warranty_record
                    .setBackgroundResource(R.drawable.my_list_selector_orange);
            holder.warranty_record
                    .setTextColor(0xFF838281);
            holder.warranty_record_lay.setVisibility(View.GONE);

            // 商品的名称
            if (list.get(position).get("goods_name") != null) {
                holder.product_name.setText(String.valueOf(list.get(position)
                        .get("goods_name")));
            }
            // 商品标识
            if (list.get(position).get("good_unique") != null) {
                holder.product_labeling.setText(String.valueOf(list
                        .get(position).get("good_unique")));
            }
            // 起保时间
            if (list.get(position).get("addtime") != null) {
                holder.starting_time.setText(String.valueOf(list.get(position)
                        .get("addtime")));
            }
            // 保修时长
            if (list.get(position).get("warrant") != null) {
                // Parsed as float then truncated to int, for example "12.0" gives 12 and "12.9"
                // gives 12. A tab and a string resource are then appended.
                int warranty_date = (int) (Float.parseFloat(String
                        .valueOf(list.get(position).get("warrant"))));
                String warranty = warranty_date + "\t"
                        + getResources().getString(R.string.integral_price_2);
                holder.warranty_time.setText(warranty);
            }
            // 保修商品描述
            if (list.get(position).get("description") != null) {
                holder.product_description.setText(String.valueOf(list.get(
                        position).get("description")));
            }
            // gid 为 0 表示线下商品
            holder.image_view.setImageResource(0);
            if (list.get(position).get("gid") != null && Integer.valueOf(String.valueOf(list.get(position).get("gid"))) == 0) {
                holder.image_view.setImageResource(R.drawable.offline);
            } else {
                holder.image_view.setImageResource(R.drawable.online);
            }
            // 维修记录
            ArrayList<LinkedHashTreeMap<String, Object>> record = null;
            // m_log is used as a record list only when present and not the empty string. An empty
            // list becomes null so the no-record branch in addRecords handles it.
            if (list.get(position).get("m_log") != null
                    && !list.get(position).get("m_log").equals("")) {
                LinkedHashTreeMap<String, Object> map = list.get(position);
                if (map != null && !map.equals("")) {
                    record = (ArrayList<LinkedHashTreeMap<String, Object>>) map
                            .get("m_log");
                    if (record.size() <= 0) {
                        record = null;
                    }
                }
            }

            // Old record views are cleared on each bind because addRecords only fills an empty
            // container.
            holder.have_record.removeAllViews();
            // Listeners are reattached on each bind so they capture this card's records and this
            // row's views rather than a previous card's.
            addRecords(record, holder.warranty_record,
                    holder.warranty_record_lay, holder.have_record,
                    holder.but_hidden);
            return convertView;
        }

        // "展示维修记录"按钮的监听以及增加维修记录(warranty_record为点击按钮改变，维修记录LinearLayout用来显示维修记录
        public void addRecords(
                final ArrayList<LinkedHashTreeMap<String, Object>> record,
                final TextView warranty_record,
                final LinearLayout warranty_record_lay,
                final LinearLayout have_record, final Button but_hidden) {
            // Expanding turns the button grey with white text and shows the panel. The panel is
            // filled only when it has no children yet, so repeated taps do not add duplicate rows.
            warranty_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新改变按钮上的文本
                    warranty_record
                            .setText(getResources()
                                    .getString(R.string.item_information_title));
                    warranty_record.setBackgroundColor(Color.LTGRAY);
                    warranty_record.setTextColor(Color.WHITE);
                    warranty_record_lay.setVisibility(View.VISIBLE);
                    if (record != null && !record.equals("")) {
                        // A non-empty panel was already filled since the last bind, because
                        // getView clears it on each bind.
                        if (have_record.getChildCount() > 0) {
                        } else {
                            LayoutInflater inflater = getLayoutInflater();
                            // One warranty_card_record row per record showing its addtime and
                            // info; for example, two records inflate two rows.
                            for (int i = 0; i < record.size(); i++) {
                                View view = inflater.inflate(
                                        R.layout.warranty_card_record, null);
                                TextView record_warranty_time = (TextView) view
                                        .findViewById(R.id.record_warranty_time);
                                TextView record_warranty_describe = (TextView) view
                                        .findViewById(R.id.record_warranty_describe);
                                record_warranty_time.setText(String
                                        .valueOf((record.get(i).get("addtime"))));
                                record_warranty_describe.setText(String
                                        .valueOf((record.get(i).get("info"))));
                                have_record.addView(view);
                            }
                        }
                    } else {
                        // Same guard for the single placeholder row shown when there are no
                        // records.
                        if (have_record.getChildCount() > 0) {

                        } else {
                            View view = getLayoutInflater().inflate(
                                    R.layout.warranty_card_record, null);
                            TextView no_record_warranty = (TextView) view
                                    .findViewById(R.id.no_record_warranty);
                            no_record_warranty.setVisibility(View.VISIBLE);
                            no_record_warranty
                                    .setText(getResources()
                                            .getString(
                                                    R.string.order_detial_listview));
                            have_record.addView(view);
                        }
                    }
                }
            });
            // Collapsing restores the button look that getView sets and hides the panel. Inflated
            // rows are kept, so a later expand does not rebuild them.
            but_hidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    warranty_record
                            .setText(getResources()
                                    .getString(
                                            R.string.address_content_lay));
                    warranty_record
                            .setBackgroundResource(R.drawable.my_list_selector_orange);
                    warranty_record.setTextColor(0xFF838281);
                    warranty_record_lay.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_return_btn:
                // Same press animation at scale 0.75 as elsewhere, then the activity closes.
                ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
                finish();
                break;
        }
    }
}
