/*
 * Shows a dialog that asks the user to pick one free skin. It fetches the welfare categories
 * through IndexViewModel and builds one SkinChoiceFragment page per category in a ViewPager2, with
 * matching tabs. On confirm it reads the picked product from the page in view, dismisses itself
 * and opens the skin or the physical exchange form, depending on Constant.IS_SKIN, passing day
 * along. day survives recreation through the saved-instance bundle.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.silas.toast.ToastUtil;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.index.IndexViewModel;
import com.pritania.entity.Product;
import com.pritania.entity.Type;
import com.pritania.fragment.SkinChoiceFragment;
import com.pritania.listener.OnFastClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Free skin of a reward (day 3: the seven-day sign-in, 7: the one-line puzzle): one tab per
 * welfare category, each a grid of skins (SkinChoiceFragment); confirming the skin picked on the
 * current tab opens the exchange form with `day` as the exchange type.
 */
public class ChoiceWelfareDialog extends DialogFragment {

    /**
     * Passed to the exchange form as its type. It is kept in the saved state because a dialog
     * recreated through the empty constructor would otherwise be left with 0.
     */
    private int day;
    private ViewPager2 viewPager;
    /**
     * Owned here and handed out by the adapter by position. Its order matches typeList, so tab i,
     * page i and fragments.get(i) are always the same category.
     */
    private final List<SkinChoiceFragment> fragments = new ArrayList<>();

    /**
     * Used when the framework recreates the dialog; onCreate then restores day.
     */
    public ChoiceWelfareDialog() {
    }

    public ChoiceWelfareDialog(int day) {
        this.day = day;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current value if the key is missing.
            day = savedInstanceState.getInt("day", day);
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("day", day);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_choice_welfare, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvTitle.setText("恭喜获得一款免费皮肤，请选择您喜欢的皮肤");
        // A dialog that must not be dismissed (day 7) has no close icon either.
        if (isCancelable()) {
            ivClose.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Allows the dismiss even after the state has been saved, where a plain
                    // dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                Product product = getSelectedProduct();
                if (product == null) {
                    ToastUtil.show("请选择您喜欢的皮肤");
                    return;
                }
                dismissAllowingStateLoss();
                if (Constant.IS_SKIN) {
                    SkinExchangeInfoActivity.start(getActivity(), day, product, false, "");
                } else {
                    EntityExchangeInfoActivity.start(getActivity(), day, product, false, "");
                }
            }
        });

        // The ViewModel is scoped to this dialog, so each dialog instance makes its own request,
        // and the observer follows the dialog's lifecycle.
        IndexViewModel indexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        indexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            // A null or empty list leaves the pager without pages. Confirm then finds no fragments
            // and shows the pick-a-skin toast.
            if (typeList == null || typeList.isEmpty()) {
                ToastUtil.show("获取失败，请稍后再试");
                return;
            }
            initPages(tabLayout, typeList);
        });
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only the platform id from ConfigManager.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        indexViewModel.getWelfareType(map);
        return view;
    }

    private void initPages(TabLayout tabLayout, List<Type> typeList) {
        // Pages are built once; a later result keeps the first tabs.
        if (viewPager.getAdapter() != null) {
            return;
        }
        for (int i = 0; i < typeList.size(); i++) {
            // Each page gets its category id as a string and its position.
            fragments.add(SkinChoiceFragment.newInstance(String.valueOf(typeList.get(i).getId()), i));
        }
        // Every page stays alive, so the adapter never has to build a page twice.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size() - 1));
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the kept instance rather than a new one, so getSelectedProduct reads the
                // very fragment on screen.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Tab titles come from the same typeList, indexed by position, so each title matches its
        // page.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(typeList.get(position).getTitle())).attach();
    }

    /**
     * The skin picked on the current tab, or null if none is picked or its list has not loaded
     * (SkinChoiceFragment.getProd throws until then).
     */
    private Product getSelectedProduct() {
        if (fragments.isEmpty()) {
            return null;
        }
        try {
            // getCurrentItem indexes fragments directly, which relies on the page order set in
            // initPages.
            return fragments.get(viewPager.getCurrentItem()).getProd();
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        // The width is the full screen width from the activity's display metrics, e.g. 1080 on a
        // 1080-pixel-wide screen. The height is left as the layout gives it. This is redone on
        // every start.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }
}
