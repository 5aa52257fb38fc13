/*
 * Shows only a title bar, coloured like the home screen and titled with the caller's "name" extra;
 * its back button plays the tap animation and closes the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.mx.talbetia.lord.ui.view.ServiceDialog;

// The goods list of one category ("name", "cid"); for now its title bar alone.
public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout left_return_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        // TITLE_COLOR is read when the screen is created, so a later change to it affects only
        // screens opened afterwards.
        findViewById(R.id.rela_title).setBackgroundColor(HomeActivity.TITLE_COLOR);
        left_return_btn = (RelativeLayout) findViewById(R.id.left_return_btn);
        left_return_btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; taps on any other id do nothing.
        switch (v.getId()) {

            case R.id.left_return_btn:
                ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
                finish();
                break;
        }
    }
}
