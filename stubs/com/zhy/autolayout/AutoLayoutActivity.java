// Stand-in for AutoLayout's com.zhy.autolayout.AutoLayoutActivity (library not served).
// The real one scales layouts to a design size; here the layouts are used as written.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
