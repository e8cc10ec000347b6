/*
 * Holds one classify page for a book-vault tab. newInstance stores the classify id in the fragment
 * arguments, getClassifyId reads it back, and onCreateView inflates the page's layout through its
 * binding.
 */
package com.evveza.adreader.fragment.bookVault;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evveza.adreader.binding.BookVaultClassifyBinding;
import com.evveza.common.base.BasePageFragment;

/**
 * The classify page of a book-vault rank screen tab; it belongs to the classify given at creation.
 */
public class BookVaultPageClassifyFragment extends BasePageFragment {
    private static final String ARG_CLASSIFY_ID = "classifyId";

    private BookVaultClassifyBinding binding;

    /**
     * Keeping the id in the arguments rather than in a field lets it survive the framework
     * recreating the fragment, because arguments are restored with it.
     */
    public static BookVaultPageClassifyFragment newInstance(int classifyId) {
        BookVaultPageClassifyFragment fragment = new BookVaultPageClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_CLASSIFY_ID, classifyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The classify id given at creation, or 0 without arguments.
     */
    public int getClassifyId() {
        // Also returns 0 when arguments exist but the key is absent, because getInt defaults to 0.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_CLASSIFY_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BookVaultClassifyBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void onLazyLoad() {
    }
}
