/*
 * Resolves and holds typed references for the dialog_share_detail_qr layout, whose root is a
 * ConstraintLayout. It has twenty-seven public fields, and twenty-six of them are children looked
 * up by id. inflate creates the view tree and passes its root to bind. bind checks each id in a
 * fixed order, and the first lookup that returns null leaves the labelled block and becomes a
 * NullPointerException naming that id. The private constructor runs only when every lookup
 * succeeds, so every field of a returned binding is non-null. The share fields come in five pairs,
 * each an ImageView such as tvShareQqFriend bound separately from a text view such as
 * tvShareQqFriendTv.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;
import com.evveza.adreader.view.BookCoverWithTagView;

public final class DialogShareDetailQrBinding implements ViewBinding {
    /**
     * This is the same object as clRoot; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BookCoverWithTagView btCover;

    @NonNull
    public final ConstraintLayout clContentView;

    /**
     * This field is not looked up by id. bind puts the root itself here, so clRoot and getRoot()
     * are one view, and changing either affects the whole dialog.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppCompatImageView ivQr;

    @NonNull
    public final AppCompatImageView ivSharePen;

    /**
     * line, nightMask and vBottomBg are typed as plain View. bind accepts any view class under
     * those ids, and callers need a cast for anything beyond View methods.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View nightMask;

    /**
     * This field is bound from ns_scroll and typed CardView. The assignment in bind casts the
     * lookup result to that type.
     */
    @NonNull
    public final CardView nsScroll;

    @NonNull
    public final AppCompatTextView tvBookAuthor;

    @NonNull
    public final AppCompatTextView tvBookName;

    @NonNull
    public final AppCompatTextView tvChapter;

    @NonNull
    public final AppCompatTextView tvClose;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvShare;

    /**
     * Although named with a tv prefix, this is an ImageView. Its text counterpart is the
     * separately bound tvSharePhoneAlbumTv, and the other four share pairs follow the same split.
     */
    @NonNull
    public final ImageView tvSharePhoneAlbum;

    @NonNull
    public final AppCompatTextView tvSharePhoneAlbumTv;

    @NonNull
    public final ImageView tvShareQqFriend;

    @NonNull
    public final AppCompatTextView tvShareQqFriendTv;

    @NonNull
    public final ImageView tvShareQqZone;

    @NonNull
    public final AppCompatTextView tvShareQqZoneTv;

    @NonNull
    public final ImageView tvShareWxFriend;

    /**
     * The field and its id end in an uppercase TV, unlike the other pairs. The R.id reference in
     * bind must match the layout id exactly, so renaming one without the other breaks the build.
     */
    @NonNull
    public final AppCompatTextView tvShareWxFriendTV;

    @NonNull
    public final ImageView tvShareWxZone;

    @NonNull
    public final AppCompatTextView tvShareWxZoneTv;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final View vBottomBg;

    /**
     * Only bind calls this constructor, after all twenty-six lookups have succeeded. Each argument
     * is assigned to the field of the same name.
     */
    private DialogShareDetailQrBinding(@NonNull ConstraintLayout rootView,
            @NonNull BookCoverWithTagView btCover, @NonNull ConstraintLayout clContentView,
            @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivLogo,
            @NonNull AppCompatImageView ivQr, @NonNull AppCompatImageView ivSharePen, @NonNull View line,
            @NonNull View nightMask, @NonNull CardView nsScroll, @NonNull AppCompatTextView tvBookAuthor,
            @NonNull AppCompatTextView tvBookName, @NonNull AppCompatTextView tvChapter,
            @NonNull AppCompatTextView tvClose, @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvShare, @NonNull ImageView tvSharePhoneAlbum,
            @NonNull AppCompatTextView tvSharePhoneAlbumTv, @NonNull ImageView tvShareQqFriend,
            @NonNull AppCompatTextView tvShareQqFriendTv, @NonNull ImageView tvShareQqZone,
            @NonNull AppCompatTextView tvShareQqZoneTv, @NonNull ImageView tvShareWxFriend,
            @NonNull AppCompatTextView tvShareWxFriendTV, @NonNull ImageView tvShareWxZone,
            @NonNull AppCompatTextView tvShareWxZoneTv, @NonNull AppCompatTextView tvTips,
            @NonNull View vBottomBg) {
        this.rootView = rootView;
        this.btCover = btCover;
        this.clContentView = clContentView;
        this.clRoot = clRoot;
        this.ivLogo = ivLogo;
        this.ivQr = ivQr;
        this.ivSharePen = ivSharePen;
        this.line = line;
        this.nightMask = nightMask;
        this.nsScroll = nsScroll;
        this.tvBookAuthor = tvBookAuthor;
        this.tvBookName = tvBookName;
        this.tvChapter = tvChapter;
        this.tvClose = tvClose;
        this.tvName = tvName;
        this.tvShare = tvShare;
        this.tvSharePhoneAlbum = tvSharePhoneAlbum;
        this.tvSharePhoneAlbumTv = tvSharePhoneAlbumTv;
        this.tvShareQqFriend = tvShareQqFriend;
        this.tvShareQqFriendTv = tvShareQqFriendTv;
        this.tvShareQqZone = tvShareQqZone;
        this.tvShareQqZoneTv = tvShareQqZoneTv;
        this.tvShareWxFriend = tvShareWxFriend;
        this.tvShareWxFriendTV = tvShareWxFriendTV;
        this.tvShareWxZone = tvShareWxZone;
        this.tvShareWxZoneTv = tvShareWxZoneTv;
        this.tvTips = tvTips;
        this.vBottomBg = vBottomBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareDetailQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareDetailQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so it returns the dialog's own root rather than the
        // parent. The parent, if given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_share_detail_qr, parent, false);
        if (attachToParent) {
            // With attachToParent true, the root becomes the last child of the parent. bind still
            // receives the dialog root, not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareDetailQrBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = R.id.bt_cover;
            // Lookups follow the field order. If several views are missing, the message names the
            // earliest one, for example bt_cover before v_bottom_bg.
            BookCoverWithTagView btCover = rootView.findViewById(id);
            if (btCover == null) {
                break missingId;
            }

            id = R.id.cl_content_view;
            ConstraintLayout clContentView = rootView.findViewById(id);
            if (clContentView == null) {
                break missingId;
            }

            // The root fills clRoot with no lookup and no null check. A root that is not a
            // ConstraintLayout therefore throws a ClassCastException here, before the remaining
            // ids are checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.iv_logo;
            AppCompatImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_qr;
            AppCompatImageView ivQr = rootView.findViewById(id);
            if (ivQr == null) {
                break missingId;
            }

            id = R.id.iv_share_pen;
            AppCompatImageView ivSharePen = rootView.findViewById(id);
            if (ivSharePen == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.night_mask;
            View nightMask = rootView.findViewById(id);
            if (nightMask == null) {
                break missingId;
            }

            id = R.id.ns_scroll;
            // This assignment casts the findViewById result to CardView. A view of another class
            // under ns_scroll therefore throws a ClassCastException instead of the missing-view
            // error.
            CardView nsScroll = rootView.findViewById(id);
            if (nsScroll == null) {
                break missingId;
            }

            id = R.id.tv_book_author;
            AppCompatTextView tvBookAuthor = rootView.findViewById(id);
            if (tvBookAuthor == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            AppCompatTextView tvBookName = rootView.findViewById(id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_chapter;
            AppCompatTextView tvChapter = rootView.findViewById(id);
            if (tvChapter == null) {
                break missingId;
            }

            id = R.id.tv_close;
            AppCompatTextView tvClose = rootView.findViewById(id);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_share;
            AppCompatTextView tvShare = rootView.findViewById(id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tv_share_phone_album;
            ImageView tvSharePhoneAlbum = rootView.findViewById(id);
            if (tvSharePhoneAlbum == null) {
                break missingId;
            }

            id = R.id.tv_share_phone_album_tv;
            AppCompatTextView tvSharePhoneAlbumTv = rootView.findViewById(id);
            if (tvSharePhoneAlbumTv == null) {
                break missingId;
            }

            id = R.id.tv_share_qq_friend;
            ImageView tvShareQqFriend = rootView.findViewById(id);
            if (tvShareQqFriend == null) {
                break missingId;
            }

            id = R.id.tv_share_qq_friend_tv;
            AppCompatTextView tvShareQqFriendTv = rootView.findViewById(id);
            if (tvShareQqFriendTv == null) {
                break missingId;
            }

            id = R.id.tv_share_qq_zone;
            ImageView tvShareQqZone = rootView.findViewById(id);
            if (tvShareQqZone == null) {
                break missingId;
            }

            id = R.id.tv_share_qq_zone_tv;
            AppCompatTextView tvShareQqZoneTv = rootView.findViewById(id);
            if (tvShareQqZoneTv == null) {
                break missingId;
            }

            id = R.id.tv_share_wx_friend;
            ImageView tvShareWxFriend = rootView.findViewById(id);
            if (tvShareWxFriend == null) {
                break missingId;
            }

            id = R.id.tv_share_wx_friend_TV;
            // The id is spelled with an uppercase TV and must match the layout exactly.
            AppCompatTextView tvShareWxFriendTV = rootView.findViewById(id);
            if (tvShareWxFriendTV == null) {
                break missingId;
            }

            id = R.id.tv_share_wx_zone;
            ImageView tvShareWxZone = rootView.findViewById(id);
            if (tvShareWxZone == null) {
                break missingId;
            }

            id = R.id.tv_share_wx_zone_tv;
            AppCompatTextView tvShareWxZoneTv = rootView.findViewById(id);
            if (tvShareWxZoneTv == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.v_bottom_bg;
            View vBottomBg = rootView.findViewById(id);
            if (vBottomBg == null) {
                break missingId;
            }

            // This cast repeats the one made for clRoot and cannot fail here, because the same
            // root already passed it above.
            return new DialogShareDetailQrBinding((ConstraintLayout) rootView, btCover, clContentView,
                    clRoot, ivLogo, ivQr, ivSharePen, line, nightMask, nsScroll, tvBookAuthor, tvBookName,
                    tvChapter, tvClose, tvName, tvShare, tvSharePhoneAlbum, tvSharePhoneAlbumTv,
                    tvShareQqFriend, tvShareQqFriendTv, tvShareQqZone, tvShareQqZoneTv, tvShareWxFriend,
                    tvShareWxFriendTV, tvShareWxZone, tvShareWxZoneTv, tvTips, vBottomBg);
        }
        // id still holds the last attempted lookup, which is the one that returned null, so the
        // message names exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
