// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: the selection listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The selected index of each wheel; this stand-in has one wheel, options2 and options3 are 0. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
