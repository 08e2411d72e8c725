// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: the custom layout hook.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    /** Called once with the inflated custom layout, to set up its own views (buttons). */
    void customLayout(View v);
}
