/*
 * Binds the speech_paying layout, whose ConstraintLayout root holds twenty-six required children
 * looked up by id, to final fields on an immutable holder. inflate and inflateAttach inflate the
 * layout and hand the root to bind. bind walks the ids in a fixed order with one nested null check
 * per view. It then either passes all the views to the private constructor or throws a
 * NullPointerException naming the first id it could not find. rootCl is not looked up but is the
 * root itself, so rootCl and getRoot return the same object. Once an instance exists, every public
 * field is non-null.
 */
package com.evveza.adreader.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evveza.adreader.R;

public final class SpeechPayingBinding implements ViewBinding {
    /**
     * Same object as rootCl. getRoot exposes it to satisfy the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout bodyCl;
    @NonNull
    public final AppCompatTextView btSuperWatchVideo;
    @NonNull
    public final View headBgV;
    /**
     * bind casts to android.widget.ImageView, so either a plain ImageView or a subclass such as
     * AppCompatImageView in the layout binds here.
     */
    @NonNull
    public final ImageView ivSelectIcon;
    @NonNull
    public final View lineV;
    /**
     * Declared as RelativeLayout, unlike the LinearLayout fields around it. bind casts
     * ll_subscribe to RelativeLayout, so changing that view's class in the layout means changing
     * this type too, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout llBuyingChapter;
    @NonNull
    public final RelativeLayout llSubscribe;
    @NonNull
    public final LinearLayout llSuperBuyingVip;
    @NonNull
    public final AppCompatTextView payingBalance;
    @NonNull
    public final AppCompatTextView payingButton;
    @NonNull
    public final LinearLayout payingLlVideo;
    @NonNull
    public final LinearLayout payingLlVip;
    @NonNull
    public final AppCompatTextView payingPrice;
    @NonNull
    public final RelativeLayout payingPriceContainer;
    @NonNull
    public final AppCompatTextView payingPrompt;
    @NonNull
    public final AppCompatTextView payingTvVideo;
    @NonNull
    public final RelativeLayout rlNormalPayWrapper;
    @NonNull
    public final RelativeLayout rlSuperUnlockWrapper;
    /**
     * bind never looks up an id for this field; it assigns the root view itself. No missing-view
     * check applies, and changes made through rootCl, such as visibility, act on the whole
     * inflated tree.
     */
    @NonNull
    public final ConstraintLayout rootCl;
    @NonNull
    public final AppCompatTextView speechFreeBookPayTipReward;
    @NonNull
    public final AppCompatTextView speechFreeBookPayTipText;
    @NonNull
    public final RelativeLayout speechFreeBookPayingGroup;
    @NonNull
    public final AppCompatTextView speechFreeBookVip;
    @NonNull
    public final AppCompatTextView tvBuyingChapter;
    @NonNull
    public final AppCompatTextView tvSubscribe;
    @NonNull
    public final AppCompatTextView tvSuperBuyingVip;
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Parameters follow the field declaration order, which is also the order in which bind looks
     * the views up. The exception is rootCl, which sits between rlSuperUnlockWrapper and
     * speechFreeBookPayTipReward and receives the root. Thirteen parameters are AppCompatTextView,
     * so a swapped argument in bind still compiles but binds the wrong views. The call in bind has
     * to stay aligned with this order.
     */
    private SpeechPayingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bodyCl, @NonNull AppCompatTextView btSuperWatchVideo, @NonNull View headBgV, @NonNull ImageView ivSelectIcon, @NonNull View lineV, @NonNull LinearLayout llBuyingChapter, @NonNull RelativeLayout llSubscribe, @NonNull LinearLayout llSuperBuyingVip, @NonNull AppCompatTextView payingBalance, @NonNull AppCompatTextView payingButton, @NonNull LinearLayout payingLlVideo, @NonNull LinearLayout payingLlVip, @NonNull AppCompatTextView payingPrice, @NonNull RelativeLayout payingPriceContainer, @NonNull AppCompatTextView payingPrompt, @NonNull AppCompatTextView payingTvVideo, @NonNull RelativeLayout rlNormalPayWrapper, @NonNull RelativeLayout rlSuperUnlockWrapper, @NonNull ConstraintLayout rootCl, @NonNull AppCompatTextView speechFreeBookPayTipReward, @NonNull AppCompatTextView speechFreeBookPayTipText, @NonNull RelativeLayout speechFreeBookPayingGroup, @NonNull AppCompatTextView speechFreeBookVip, @NonNull AppCompatTextView tvBuyingChapter, @NonNull AppCompatTextView tvSubscribe, @NonNull AppCompatTextView tvSuperBuyingVip, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.bodyCl = bodyCl;
        this.btSuperWatchVideo = btSuperWatchVideo;
        this.headBgV = headBgV;
        this.ivSelectIcon = ivSelectIcon;
        this.lineV = lineV;
        this.llBuyingChapter = llBuyingChapter;
        this.llSubscribe = llSubscribe;
        this.llSuperBuyingVip = llSuperBuyingVip;
        this.payingBalance = payingBalance;
        this.payingButton = payingButton;
        this.payingLlVideo = payingLlVideo;
        this.payingLlVip = payingLlVip;
        this.payingPrice = payingPrice;
        this.payingPriceContainer = payingPriceContainer;
        this.payingPrompt = payingPrompt;
        this.payingTvVideo = payingTvVideo;
        this.rlNormalPayWrapper = rlNormalPayWrapper;
        this.rlSuperUnlockWrapper = rlSuperUnlockWrapper;
        this.rootCl = rootCl;
        this.speechFreeBookPayTipReward = speechFreeBookPayTipReward;
        this.speechFreeBookPayTipText = speechFreeBookPayTipText;
        this.speechFreeBookPayingGroup = speechFreeBookPayingGroup;
        this.speechFreeBookVip = speechFreeBookVip;
        this.tvBuyingChapter = tvBuyingChapter;
        this.tvSubscribe = tvSubscribe;
        this.tvSuperBuyingVip = tvSuperBuyingVip;
        this.tvTitle = tvTitle;
    }

    /**
     * Each level fetches one view, casts it to its field's type and continues only if it is
     * non-null. The matching else branch further down stores that view's id in missingId. The
     * lookups run in field order, so exactly one id, the earliest absent one, reaches the
     * exception. For example, a layout lacking both paying_price and tv_title reports
     * paying_price, and tv_title is never searched for. A view that exists under the expected id
     * but has another class throws ClassCastException from its cast instead.
     */
    @NonNull
    public static SpeechPayingBinding bind(@NonNull View rootView) {
        // Assigned on exactly one else branch before the throw. The success path returns before
        // missingId is ever read.
        int missingId;
        // body_cl is searched first. A root whose tree lacks it reports body_cl no matter what
        // else is missing.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.body_cl);
        if (constraintLayout != null) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.bt_super_watch_video);
            if (appCompatTextView != null) {
                // head_bg_v is fetched as a plain View with no cast, so this step can fail only
                // when the id is absent.
                View headBg = rootView.findViewById(R.id.head_bg_v);
                if (headBg != null) {
                    ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_select_icon);
                    if (imageView != null) {
                        // line_v is also an id in chapter_list_item. findViewById searches only
                        // this root and its descendants, so the two layouts' views do not clash.
                        View lineV = rootView.findViewById(R.id.line_v);
                        if (lineV != null) {
                            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_buying_chapter);
                            if (linearLayout != null) {
                                RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.ll_subscribe);
                                if (relativeLayout != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_super_buying_vip);
                                    if (linearLayout2 != null) {
                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) rootView.findViewById(R.id.paying_balance);
                                        if (appCompatTextView2 != null) {
                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) rootView.findViewById(R.id.paying_button);
                                            if (appCompatTextView3 != null) {
                                                LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(R.id.paying_ll_video);
                                                if (linearLayout3 != null) {
                                                    LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(R.id.paying_ll_vip);
                                                    if (linearLayout4 != null) {
                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) rootView.findViewById(R.id.paying_price);
                                                        if (appCompatTextView4 != null) {
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(R.id.paying_price_container);
                                                            if (relativeLayout2 != null) {
                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) rootView.findViewById(R.id.paying_prompt);
                                                                if (appCompatTextView5 != null) {
                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) rootView.findViewById(R.id.paying_tv_video);
                                                                    if (appCompatTextView6 != null) {
                                                                        RelativeLayout relativeLayout3 = (RelativeLayout) rootView.findViewById(R.id.rl_normal_pay_wrapper);
                                                                        if (relativeLayout3 != null) {
                                                                            RelativeLayout relativeLayout4 = (RelativeLayout) rootView.findViewById(R.id.rl_super_unlock_wrapper);
                                                                            if (relativeLayout4 != null) {
                                                                                // The root itself is cast here, after eighteen
                                                                                // lookups have succeeded, and becomes rootCl. A root
                                                                                // that is not a ConstraintLayout therefore throws
                                                                                // ClassCastException only when those eighteen views
                                                                                // are present. Otherwise the missing-view exception
                                                                                // comes first.
                                                                                ConstraintLayout root = (ConstraintLayout) rootView;
                                                                                // The lookups resume with the speech_free_book
                                                                                // views. The root was already cast above, so a
                                                                                // failure from here on still throws the missing-view
                                                                                // exception, not a cast error.
                                                                                AppCompatTextView appCompatTextView7 = (AppCompatTextView) rootView.findViewById(R.id.speech_free_book_pay_tip_reward);
                                                                                if (appCompatTextView7 != null) {
                                                                                    AppCompatTextView appCompatTextView8 = (AppCompatTextView) rootView.findViewById(R.id.speech_free_book_pay_tip_text);
                                                                                    if (appCompatTextView8 != null) {
                                                                                        RelativeLayout relativeLayout5 = (RelativeLayout) rootView.findViewById(R.id.speech_free_book_paying_group);
                                                                                        if (relativeLayout5 != null) {
                                                                                            AppCompatTextView appCompatTextView9 = (AppCompatTextView) rootView.findViewById(R.id.speech_free_book_vip);
                                                                                            if (appCompatTextView9 != null) {
                                                                                                AppCompatTextView appCompatTextView10 = (AppCompatTextView) rootView.findViewById(R.id.tv_buying_chapter);
                                                                                                if (appCompatTextView10 != null) {
                                                                                                    AppCompatTextView appCompatTextView11 = (AppCompatTextView) rootView.findViewById(R.id.tv_subscribe);
                                                                                                    if (appCompatTextView11 != null) {
                                                                                                        AppCompatTextView appCompatTextView12 = (AppCompatTextView) rootView.findViewById(R.id.tv_super_buying_vip);
                                                                                                        if (appCompatTextView12 != null) {
                                                                                                            AppCompatTextView appCompatTextView13 = (AppCompatTextView) rootView.findViewById(R.id.tv_title);
                                                                                                            if (appCompatTextView13 != null) {
                                                                                                                // The root is passed twice: once cast as rootView,
                                                                                                                // and once through root as rootCl. Both arguments
                                                                                                                // are the same object.
                                                                                                                return new SpeechPayingBinding((ConstraintLayout) rootView, constraintLayout, appCompatTextView, headBg, imageView, lineV, linearLayout, relativeLayout, linearLayout2, appCompatTextView2, appCompatTextView3, linearLayout3, linearLayout4, appCompatTextView4, relativeLayout2, appCompatTextView5, appCompatTextView6, relativeLayout3, relativeLayout4, root, appCompatTextView7, appCompatTextView8, relativeLayout5, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, appCompatTextView13);
                                                                                                            }
                                                                                                            // Reached only when the twenty-five earlier views
                                                                                                            // were all found and tv_title, the last check, is
                                                                                                            // absent.
                                                                                                            missingId = R.id.tv_title;
                                                                                                        } else {
                                                                                                            missingId = R.id.tv_super_buying_vip;
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = R.id.tv_subscribe;
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.tv_buying_chapter;
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.speech_free_book_vip;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.speech_free_book_paying_group;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.speech_free_book_pay_tip_text;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.speech_free_book_pay_tip_reward;
                                                                                }
                                                                            } else {
                                                                                // rl_super_unlock_wrapper is the last lookup before
                                                                                // the root cast. A missing one is therefore reported
                                                                                // even when the root is not a ConstraintLayout.
                                                                                missingId = R.id.rl_super_unlock_wrapper;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.rl_normal_pay_wrapper;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.paying_tv_video;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.paying_prompt;
                                                                }
                                                            } else {
                                                                missingId = R.id.paying_price_container;
                                                            }
                                                        } else {
                                                            missingId = R.id.paying_price;
                                                        }
                                                    } else {
                                                        missingId = R.id.paying_ll_vip;
                                                    }
                                                } else {
                                                    missingId = R.id.paying_ll_video;
                                                }
                                            } else {
                                                missingId = R.id.paying_button;
                                            }
                                        } else {
                                            missingId = R.id.paying_balance;
                                        }
                                    } else {
                                        missingId = R.id.ll_super_buying_vip;
                                    }
                                } else {
                                    missingId = R.id.ll_subscribe;
                                }
                            } else {
                                missingId = R.id.ll_buying_chapter;
                            }
                        } else {
                            missingId = R.id.line_v;
                        }
                    } else {
                        missingId = R.id.iv_select_icon;
                    }
                } else {
                    missingId = R.id.head_bg_v;
                }
            } else {
                missingId = R.id.bt_super_watch_video;
            }
        } else {
            // Outermost else: body_cl failed, and none of the other twenty-five ids was searched.
            missingId = R.id.body_cl;
        }
        // getResourceName returns the qualified package:id/name form of the recorded id. The
        // message then ends in something like :id/paying_price.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // A NullPointerException is thrown here even though nothing was dereferenced. Callers
        // catching it get the full resource name of the first missing view in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SpeechPayingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout params from a
        // parent.
        return inflateAttach(inflater, null, false);
    }

    /**
     * Inflates speech_paying and binds it in one step. The returned binding's getRoot is the
     * inflated view whether or not it was attached.
     */
    @NonNull
    public static SpeechPayingBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attaching. Passing parent still lets it build the
        // root's layout params from that parent.
        View root = inflater.inflate(R.layout.speech_paying, parent, false);
        if (attachToParent) {
            // parent must be non-null here. With attachToParent true and a null parent, addView
            // throws NullPointerException before bind runs, and no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the object also held in rootCl.
        return this.rootView;
    }
}
