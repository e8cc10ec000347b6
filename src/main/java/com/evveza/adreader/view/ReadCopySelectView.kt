/*
 * Floating copy and share bar shown next to selected reading text. showAt places the bar above the
 * selection when there is room, otherwise below it, otherwise beside its middle. It picks icons
 * and text colours for the current reading skin, clamps the bar horizontally to the screen and
 * reports a show event. setClickListener forwards the two button taps to a CopyActionListener, and
 * hide removes the bar.
 */
package com.evveza.adreader.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evveza.adreader.R
import com.evveza.adreader.bean.read.ReadCopyCoordBean
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.ui.read.ReadSettingManager
import com.evveza.adreader.ui.read.readPage.paging.PageView
import com.evveza.adreader.util.DensityUtil
import com.evveza.common.util.Util

class ReadCopySelectView : RelativeLayout {
    private lateinit var mRootView: View
    /**
     * Arrow height in pixels, added to or subtracted from the vertical position so the bar clears
     * the selection.
     */
    private var arrowSize = 0

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mRootView = inflate(context, R.layout.pw_read_copy_mode, this)
        arrowSize = DensityUtil.dp2px(12f)
    }

    fun hide() {
        visibility = GONE
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showAt(coordBean: ReadCopyCoordBean, pageView: PageView, pageIndex: Int) {
        // A top start Y of -1 makes showAt return at once, leaving the bar hidden or where it was.
        if (coordBean.getTopStartY() == -1f) {
            return
        }

        val bg = mRootView.findViewById<ImageView>(R.id.iv_copy_bg)
        val copyAction = mRootView.findViewById<TextView>(R.id.tv_copy_copy)
        val shareAction = mRootView.findViewById<TextView>(R.id.tv_copy_share)

        val copyLayoutParams = copyAction.layoutParams
        val shareLayoutParams = shareAction.layoutParams

        //计算Y坐标
        var yPos = 0
        // 0 means above (also used for the middle case), 1 means below; it selects the background
        // drawable and which line sets X.
        var pos = 0
        val dynamicTopMargin: Int
        // Above when the first line has more than 120dp plus the status bar of space; at 3×
        // density with a 60 px status bar, topStartY 800 > 420 gives yPos = 800 − 60 − 192 − 18 =
        // 530.
        if (coordBean.getTopStartY() > (DensityUtil.dp2px(120f) + Util.App.getStatusBarHeight())) {
            //如果第一个字符的上部有足够的空间来容纳弹窗，将弹窗放在第一个字符的上部
            yPos =
                coordBean.getTopStartY()
                    .toInt() - Util.App.getStatusBarHeight() - DensityUtil.dp2px(64f) - arrowSize / 2
            dynamicTopMargin = DensityUtil.dp2px(8f)
            pos = 0 //上
        } else if ((coordBean.getBottomEndY().toInt() + DensityUtil.dp2px(120f)) < pageView.height) {
            //如果最后一个字符的下部有足够的空间来容纳弹窗，将弹窗放在最后一个字符的下部
            yPos = coordBean.getBottomEndY()
                .toInt() - Util.App.getStatusBarHeight() + arrowSize
            dynamicTopMargin = DensityUtil.dp2px(16f)
            pos = 1 //下
        } else {
            // No room either way, so the bar is centred vertically on the selection and pos stays
            // 0.
            yPos = (coordBean.getTopStartY() + coordBean.getBottomEndY()).toInt() / 2 - Util.App.getStatusBarHeight()
            dynamicTopMargin = DensityUtil.dp2px(8f)
        }
        (copyLayoutParams as RelativeLayout.LayoutParams).topMargin = dynamicTopMargin
        (shareLayoutParams as RelativeLayout.LayoutParams).topMargin = dynamicTopMargin

        copyAction.layoutParams = copyLayoutParams
        shareAction.layoutParams = shareLayoutParams


        val readSettingInfo = ReadSettingManager.getInstance().getReadSettingInfo()
        // Null settings fall back to skin 2, which takes the default branch below.
        val skin = if (readSettingInfo != null) readSettingInfo.getSkin() else 2
        val copyIcon: Int
        val shareIcon: Int
        val textColor: Int

        when (skin) {
            5 -> {
                // The drawable name says "bottom" when the bar is above (pos 0) and "top" when it
                // is below.
                bg.setImageResource(if (pos == 0) R.drawable.icon_read_copy_pw_bg_bottom_brown else R.drawable.icon_read_copy_pw_bg_top_brown)
                copyIcon = R.drawable.icon_read_copy_copy_brown
                shareIcon = R.drawable.icon_read_copy_share_brown
                textColor = R.color.color_CEC6C1
            }

            6 -> {
                bg.setImageResource(if (pos == 0) R.drawable.icon_read_copy_pw_bg_bottom_night else R.drawable.icon_read_copy_pw_bg_top_night)
                copyIcon = R.drawable.icon_read_copy_copy_night
                shareIcon = R.drawable.icon_read_copy_share_night
                textColor = R.color.color_808080
            }

            else -> {
                bg.setImageResource(if (pos == 0) R.drawable.icon_read_copy_pw_bg_bottom_normal else R.drawable.icon_read_copy_pw_bg_top_normal)
                copyIcon = R.drawable.icon_read_copy_copy_normal
                shareIcon = R.drawable.icon_read_copy_share_normal
                textColor = R.color.color_white
            }
        }

        val copyDrawable = resources.getDrawable(copyIcon, null)
        // setCompoundDrawables does not size drawables itself, so the bounds are set to each
        // icon's minimum size first.
        copyDrawable.setBounds(
            0, 0,
            copyDrawable.minimumWidth, copyDrawable.minimumHeight
        )
        copyAction.setCompoundDrawables(null, copyDrawable, null, null)
        copyAction.setTextColor(ContextCompat.getColor(context, textColor))

        val shareDrawable = resources.getDrawable(shareIcon, null)
        shareDrawable.setBounds(
            0, 0,
            shareDrawable.minimumWidth, shareDrawable.minimumHeight
        )
        shareAction.setCompoundDrawables(null, shareDrawable, null, null)
        shareAction.setTextColor(ContextCompat.getColor(context, textColor))


        // Fixed bar width used only for horizontal centring and clamping.
        val measureWidth =
            DensityUtil.dp2px(104f)

        //计算X坐标
        var bgStart: Int = if (pos != 0) {
            (coordBean.bottomStartX + coordBean.bottomEndX).toInt() / 2
        } else {
            (coordBean.topStartX + coordBean.topEndX).toInt() / 2
        }
        // Centred on the chosen line, but kept 10dp from either screen edge; at 3× density (312 px
        // wide) a centre of 1000 on a 1080 px screen gives 1080 − 312 − 30 = 738.
        if (bgStart < measureWidth / 2) {
            bgStart = DensityUtil.dp2px(10f)
        } else if (Util.Size.getScreenWidth() - bgStart < measureWidth / 2) {
            bgStart = Util.Size.getScreenWidth() - measureWidth - DensityUtil.dp2px(10f)
        } else {
            bgStart = bgStart - measureWidth / 2
        }

        val layoutParams =
            getLayoutParams()
        // Position is applied only when the parent uses ConstraintLayout params; in any other
        // parent the margins are not changed.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = yPos
            layoutParams.leftMargin = bgStart
            setLayoutParams(layoutParams)
        }

        visibility = VISIBLE

        // Records a show event for the given page index each time the bar is placed.
        StatisticsManager.getInstance().reportEvent(
            "12-59-1",
            "show",
            StatisticsManager.getInstance()
                .buildParams(pageIndex, "", HashMap<String, String>())
        )
    }

    /**
     * Each call replaces the previous click listeners on both buttons.
     */
    fun setClickListener(listener: CopyActionListener) {
        mRootView.findViewById<TextView>(R.id.tv_copy_copy)
            .setOnClickListener(OnClickListener { listener.onClickCopy() })
        mRootView.findViewById<TextView>(R.id.tv_copy_share)
            .setOnClickListener(OnClickListener { listener.onClickShare() })
    }

    interface CopyActionListener {
        fun onClickCopy()

        fun onClickShare()
    }
}
