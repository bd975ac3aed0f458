package com.cyrovo.lib_core.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器: 每页一个 Fragment, 标题按下标取.
 * Pages get setUserVisibleHint, which BaseFragment's lazy loading relies on.
 * Java so that callers can use both setFragments(list) and the fragments property.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> titles;

    private List<Fragment> fragments = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public PagerFragmentAdapter(@NonNull FragmentManager fm, @NonNull List<String> titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.titles = titles;
    }

    @NonNull
    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(@NonNull List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
