/*
 * Shared parent of the screens here; it adds nothing to Activity.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
