// Stand-in for the Facebook Audience Network SDK: the activity callbacks AudienceNetworkActivity hands to its implementation.
package com.facebook.ads.internal.api;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Activity callbacks that can be forwarded to an implementation. Unlike Activity.finish(), finish
 * here takes an int code.
 */
public interface AudienceNetworkActivityApi {
    void onCreate(Bundle bundle);
    void onStart();
    void onPause();
    void onResume();
    void onStop();
    void onDestroy();
    void onBackPressed();
    void onSaveInstanceState(Bundle bundle);
    void finish(int code);
    void onConfigurationChanged(Configuration configuration);
    boolean onTouchEvent(MotionEvent motionEvent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
