package com.ixvavex.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Pager of fragments of one class, one page per argument bundle. Pages are created on demand
 * with their bundle as arguments; pages off screen keep only their saved state.
 *
 * @param <T> the page fragment class; it needs a no-argument constructor
 */
public class CacheFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {

    private final List<Bundle> mArgs;
    private final Class<T> mFragmentClass;

    public CacheFragmentAdapter(FragmentManager fm, List<Bundle> args, Class<T> fragmentClass) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mArgs = args;
        mFragmentClass = fragmentClass;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        try {
            Constructor<T> constructor = mFragmentClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T fragment = constructor.newInstance();
            fragment.setArguments(mArgs.get(position));
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + mFragmentClass.getName(), e);
        }
    }

    @Override
    public int getCount() {
        return mArgs == null ? 0 : mArgs.size();
    }
}
