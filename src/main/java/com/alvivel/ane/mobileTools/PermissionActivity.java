/*
 * Declares an activity that adds no behaviour to the Android Activity.
 */
package com.alvivel.ane.mobileTools;

import android.app.Activity;

public class PermissionActivity extends Activity {
}
