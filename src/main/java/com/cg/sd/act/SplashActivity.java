/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.cg.sd.act;

import com.cg.sd.base.BaseActivity;

public class SplashActivity extends BaseActivity {
}
