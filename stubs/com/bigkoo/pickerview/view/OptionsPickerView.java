// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which is not served: a one-wheel options picker.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * The builder's custom layout sits at the bottom of a dimmed full-screen layer that show() adds to
 * the activity's content view (android.R.id.content) and dismiss() removes. A tap on the dimmed
 * part dismisses it when outside-cancelable. The layout's WheelView with id "options1" shows the
 * items (toString()) of the list given to setPicker, as it is when shown; returnData() reports its
 * selected index to the listener.
 */
public class OptionsPickerView<T> {

    private final OnOptionsSelectListener optionsSelectListener;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final WheelView wvOption1;
    private List<T> items;
    private int shownCount;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        Context context = builder.context;
        optionsSelectListener = builder.optionsSelectListener;
        decorView = ((Activity) context).findViewById(android.R.id.content);

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        boolean cancelable = builder.cancelable;
        rootView.setOnClickListener(v -> {
            if (cancelable) {
                dismiss();
            }
        });
        View content = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        builder.customListener.customLayout(content);

        int id = context.getResources().getIdentifier("options1", "id", context.getPackageName());
        wvOption1 = content.findViewById(id);
        wvOption1.setWrapSelectorWheel(false);
        // NumberPicker.setTextColor exists only from API 29, so on older versions the centre
        // colour is not applied, whereas the library's wheel takes it on every version.
        if (builder.hasTextColorCenter && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wvOption1.setTextColor(builder.textColorCenter);
        }
        if (builder.hasBgColorWheel) {
            wvOption1.setBackgroundColor(builder.bgColorWheel);
        }
    }

    /** Keeps the list, as the library's wheel adapter does: items added to it later are shown too. */
    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        showItems();
    }

    private void showItems() {
        shownCount = items.size();
        String[] values = new String[shownCount];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        wvOption1.setDisplayedValues(null);
        wvOption1.setMinValue(0);
        if (values.length > 0) {
            wvOption1.setMaxValue(values.length - 1);
            wvOption1.setDisplayedValues(values);
        } else {
            wvOption1.setMaxValue(0);
        }
        wvOption1.setValue(0);
        wvOption1.setWrapSelectorWheel(false);
    }

    public void show() {
        if (rootView.getParent() == null) {
            if (items != null && items.size() != shownCount) {
                showItems();
            }
            decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** Reports the selected row to the listener; the picker stays shown. */
    public void returnData() {
        optionsSelectListener.onOptionsSelect(wvOption1.getValue(), 0, 0, null);
    }
}
