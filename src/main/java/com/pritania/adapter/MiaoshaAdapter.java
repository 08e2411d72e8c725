/*
 * Builds one MiaoshaFragment per goods entry for a pager. Each fragment receives its position and
 * the whole goods list, and every page title is empty.
 */
package com.pritania.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.fragment.MiaoshaFragment;
import com.pritania.model.bean.SnapUpDetailsBean;

import java.util.List;

public class MiaoshaAdapter extends FragmentPagerAdapter {

    private List<SnapUpDetailsBean.Goods> typeList;
    private int unDrawCount;

    public MiaoshaAdapter(FragmentManager fm, List<SnapUpDetailsBean.Goods> typeList, int unDrawCount) {
        super(fm);
        this.typeList = typeList;
        this.unDrawCount = unDrawCount;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it needs a fragment for a position. Each call creates a fresh
        // fragment that receives the full list rather than only its own entry.
        MiaoshaFragment miaoshaFragment = MiaoshaFragment.newInstance(position);
        miaoshaFragment.initData(typeList);
        return miaoshaFragment;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
