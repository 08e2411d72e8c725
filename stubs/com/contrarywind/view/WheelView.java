// Stand-in for Android-PickerView's wheel (com.contrarywind.view), which is not served: a plain NumberPicker.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The wheel of the options picker; OptionsPickerView fills it and reads its value.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
