/*
 * Gives subclasses a fixed view setup. onCreateView inflates the layout id returned by getLayout,
 * binds the annotated fields with ButterKnife against that view, then calls initLayout, so
 * initLayout can already use the bound fields. onDestroyView releases the binding.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: inflates getLayout(), binds the views and runs initLayout().
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initLayout();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields while the fragment object may live on; if the view
        // is recreated, onCreateView binds again.
        unbinder.unbind();
    }

    /**
     * Starts the given activity class with an empty intent; getContext is null while the fragment
     * is detached.
     */
    protected void toLinkPageNormal(Class<?> link) {
        Intent intent = new Intent();
        intent.setClass(getContext(), link);
        startActivity(intent);
    }

    protected abstract int getLayout();

    protected abstract void initLayout();
}
