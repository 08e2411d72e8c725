package com.pritania.core.card_compose.adpater;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.BaseFragment;

import java.util.List;

/**
 * Record tabs of the card album: one title and one fragment per page. The page count follows the
 * titles; the fragment list may be filled after the adapter is set, before the pager lays out.
 */
public class CardComposeRecordTypePagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles;
    private final List<BaseFragment> fragments;

    public CardComposeRecordTypePagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        // Only the shown page is resumed and the others stay started, so work meant for the
        // visible page belongs in onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // fragments needs an entry for every title by the time the pager asks, or this throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
