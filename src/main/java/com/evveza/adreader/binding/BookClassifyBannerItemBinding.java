/*
 * Gives typed access to the banner item layout: inflate loads
 * module_book_classify_item_type_banner_item and passes the new view to bind. bind looks up the
 * single image view and wraps it together with the root. bind can also be called on a view that is
 * already inflated, and both paths throw the same NullPointerException when the image id is
 * absent.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.common.ui.YYImageView;

public final class BookClassifyBannerItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final YYImageView bannerItemImage;

    private BookClassifyBannerItemBinding(@NonNull RelativeLayout root,
            @NonNull YYImageView bannerItemImg) {
        this.root = root;
        this.bannerItemImage = bannerItemImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BookClassifyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookClassifyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets it supply layout params. Attaching
        // is then done by hand, so bind always receives the new root rather than the parent, and a
        // true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.module_book_classify_item_type_banner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookClassifyBannerItemBinding bind(@NonNull View rootView) {
        int id = R.id.banner_item_img;
        YYImageView bannerItemImg = rootView.findViewById(R.id.banner_item_img);
        if (bannerItemImg == null) {
            // getResourceName turns the numeric id into its package:type/entry text, so the
            // message names the view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new BookClassifyBannerItemBinding((RelativeLayout) rootView, bannerItemImg);
    }
}
