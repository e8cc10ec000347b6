/*
 * Shows the personal settings screen: a fixed list of thirteen rows drawn by a nested RecyclerView
 * adapter, plus a logout button that is visible only while logged in. Launch extras supply three
 * URLs and the caller's hash, and init reads them once. A row tap reaches the click listener,
 * which dispatches on the row's type id to web pages, other activities or the update dialog. Two
 * rows carry red dots derived from stored preferences; opening either row clears its dot in memory
 * and in preferences. Logout runs through the presenter and returns via logoutResult, and an
 * EventBus event matching this screen's hash closes it.
 */
package com.evveza.adreader.ui.setting

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.adreader.R
import com.evveza.adreader.activity.EvveZaApplication
import com.evveza.adreader.bean.app.SettingItemBean
import com.evveza.adreader.stat.AppPrefs
import com.evveza.adreader.stat.StatisticsManager
import com.evveza.adreader.business.update.UpdateDialog
import com.evveza.adreader.service.event.ActivityEvent
import com.evveza.adreader.ui.base.YYBaseActivity
import com.evveza.adreader.ui.splash.BaseModeDetailActivity
import com.evveza.adreader.ui.teenager.TeenagerActivity
import com.evveza.adreader.ui.user.account.AccountManagerActivity
import com.evveza.adreader.util.AppConstants
import com.evveza.adreader.util.AppUtils
import com.evveza.adreader.util.DensityUtil
import com.evveza.adreader.util.DeviceInfoHelper
import com.evveza.adreader.view.ToastUtil
import com.evveza.common.ClickUtil
import com.evveza.common.YYHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心设置
 */
class PersonalSettingActivity : YYBaseActivity() {
    /**
     * Identity of this instance. It is handed to the teenager-mode screen and compared with
     * incoming events, so only an event carrying this exact hash closes the screen.
     */
    private var selfHash = 0

    /**
     * Hash of the screen that launched this one, read from the prehash extra; 0 means there is no
     * caller to notify.
     */
    private var preHash = 0

    /**
     * These URLs come only from launch extras and stay null when absent, which makes the account
     * and about rows do nothing on tap.
     */
    private var cancelUrl: String? = null
    private var bindPhoneUrl: String? = null
    private var aboutUrl: String? = null


    private lateinit var mTvLogout: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: SettingAdapter
    private lateinit var mDataList: MutableList<SettingItemBean>

    override fun getContentResId(): Int {
        return R.layout.activity_personal_setting
    }

    override fun init() {
        selfHash = hashCode()
        // The keys read here must match the ones written in launch, or the values silently fall
        // back to null or 0.
        preHash = intent?.getIntExtra("prehash", 0) ?: 0
        cancelUrl = intent?.getStringExtra("cancelUrl")
        bindPhoneUrl = intent?.getStringExtra("bindPhoneUrl")
        aboutUrl = intent?.getStringExtra("aboutUrl")
        mTvLogout = findViewById(R.id.tv_setting_logout)
        mTvLogout.setOnClickListener {
            StatisticsManager.getInstance().reportEvent("71-1-2", "click", LinkedHashMap())

            // Progress is shown before the logout request; the outcome arrives later in
            // logoutResult, which either closes the screen or shows the server message.
            showProgressDialog()
            presenter.logout()
        }

        mRecyclerView = findViewById(R.id.setting_recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(getActivity())

        // Click dispatch keys on each row's type id, not its index; the index is passed along only
        // to refresh a single row after its red dot changes.
        mDataList = ArrayList()
        mDataList.add(SettingItemBean("账号管理", false, 1))
        mDataList.add(SettingItemBean("福利兑换", true, 2))
        val config = DeviceInfoHelper.AppConfigManager.getInstance().getPrivacyRedDotFlag()
        // The privacy dot shows when the remote flag is non-empty and differs from the stored one.
        // For example, remote "b" and stored "a" show the dot; after the row is opened, stored
        // becomes "b" and the dot stays hidden.
        val isShowRedDot = if (config.isNullOrEmpty()) {
            false
        } else {
            DeviceInfoHelper.AppConfigManager.getInstance().getPrivacyRedDotFlag() != AppPrefs.getPersonAboutRedDot()
        }
        mDataList.add(SettingItemBean("隐私政策", false, 3, "", isShowRedDot))
        mDataList.add(SettingItemBean("个人信息收集清单", false, 4))
        mDataList.add(SettingItemBean("第三方信息共享清单", false, 5))
        mDataList.add(SettingItemBean("用户协议", false, 6))
        mDataList.add(SettingItemBean("儿童个人信息保护规则", false, 7))
        mDataList.add(SettingItemBean("了解与管理个性化推荐", false, 8))
        mDataList.add(SettingItemBean("隐私设置", true, 9))
        mDataList.add(SettingItemBean("青少年模式", false, 10, "未开启"))
        // The update dot shows only while the stored value equals ACTION_SHOW_TEXT; confirming the
        // update dialog stores ACTION_HIDE, so later launches skip the dot.
        val isRedDot = AppConstants.ACTION_SHOW_TEXT == AppPrefs.getJsRedDot()
        mDataList.add(SettingItemBean("版本更新", false, 11, "", isRedDot))
        mDataList.add(SettingItemBean("关于我们", false, 12))
        mDataList.add(SettingItemBean("基本功能模式", false, 13))

        mAdapter = SettingAdapter(
            mDataList,
            object : ClickListener {
                override fun onItemClick(type: Int, position: Int) {
                    // Repeated fast taps are dropped so a double tap cannot open the same page
                    // twice.
                    if (ClickUtil.isFastDoubleClick()) {
                        return
                    }

                    if (getActivity() == null) {
                        return
                    }
                    
                    trackElementClick(type)
                    
                    when (type) {
                        1 -> {
                            // Local copies let the null checks smart-cast; if either URL is null
                            // or empty, the tap is ignored.
                            val nCancelUrl = cancelUrl
                            val nBindPhoneUrl = bindPhoneUrl
                            if (nCancelUrl == null || nCancelUrl.isEmpty()
                                || nBindPhoneUrl == null || nBindPhoneUrl.isEmpty()) {
                                return
                            }
                            AccountManagerActivity.start(getActivity(), nCancelUrl, nBindPhoneUrl)
                        }
                        2 -> {

                        }
                        3 -> {
                            getPrivacyPolicy(position)
                        }
                        4 -> {
                            AppUtils.openWebPageFromContext(getActivity(), "", "个人信息收集清单","", "71-1-1")
                        }
                        5 -> {
                            AppUtils.openWebPageFromContext(getActivity(), "", "第三方信息共享清单","", "71-1-1")
                        }
                        6 -> {
                            AppUtils.openWebPageFromContext(getActivity(), "", "用户协议","", "71-1-1")
                        }
                        7 -> {
                            AppUtils.openWebPageFromContext(getActivity(), "", "儿童个人信息保护规则","", "71-1-1")
                        }

                        8 -> {
                            AppUtils.openWebPageFromContext(getActivity(), "", "了解与管理个性化推荐","", "71-1-1")
                        }
                        9 -> {
                            // 隐私设置
                            val privacySettingIntent = Intent(getActivity(), PrivacyManagerActivity::class.java)
                            getActivity().startActivity(privacySettingIntent)
                        }
                        10 -> {
                            // 青少年模式
                            TeenagerActivity.launch(getActivity(), selfHash)
                        }
                        11 -> {
                            // 版本更新
                            checkUpdate(position)
                        }
                        12 -> {
                            // 关于我们
                            gotoAbout(position)
                        }
                        13 -> {
                            // 基本功能模式
                            startActivity(Intent(getActivity(), BaseModeDetailActivity::class.java))
                        }
                    }
                }

            })
        mRecyclerView.adapter = mAdapter

        val line = findViewById<View>(R.id.v_head_line)
        // The header divider is set to 1 dp, converted to pixels for the current screen density.
        line.layoutParams.height = DensityUtil.dip2px(1f)
        line.setBackgroundColor(resources.getColor(R.color.color_F2F2F2))
        StatisticsManager.getInstance().reportEvent("71-1-1", "show", LinkedHashMap())

    }

    override fun logoutResult(isSuccess: Boolean, code: Int, msg: String?) {
        super.logoutResult(isSuccess, code, msg)
        // Posted to the UI thread because both outcomes touch views or finish the activity.
        YYHandler.getInstance().runOnUi {
            if (isSuccess) {
                mTvLogout.visibility = View.GONE
                //退出成功
                finish()
            } else {
                // A failure with a null or empty message closes the progress path silently, with
                // no toast.
                if (msg != null && msg.isNotEmpty()) {
                    ToastUtil.show(EvveZaApplication.getContext(), msg, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Events for other screens are ignored. On a match, the event is forwarded with preHash so the
     * launching screen can react the same way, then this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdolescent(event: ActivityEvent) {
        if (event.hash == selfHash) {
            if (preHash != 0) {
                EventBus.getDefault().post(ActivityEvent(preHash))
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so a login or logout made on another screen is reflected when
        // returning here.
        if (AppPrefs.isLogin()) {
            mTvLogout.visibility = View.VISIBLE
            StatisticsManager.getInstance().reportEvent("71-1-2", "show", LinkedHashMap())
        } else {
            mTvLogout.visibility = View.GONE
        }
    }

    private fun gotoAbout(position: Int) {
        val nAboutUrl = aboutUrl
        // Without an about URL the tap does nothing.
        if (nAboutUrl == null || nAboutUrl.isEmpty())
            return
        // 关于我们
        AppUtils.openWebPageFromContext(getActivity(), nAboutUrl, "关于我们", "", "2-1-10")
    }

    /**
     * 隐私政策
     * @param position
     */
    private fun getPrivacyPolicy(position: Int) {
        // The bounds check guards against a stale position; only the tapped row is redrawn.
        if (position < mDataList.size) {
            val item = mDataList[position]
            if (item.isShowRedDot) {
                item.isShowRedDot = false
                mAdapter.notifyItemChanged(position)
            }
        }

        val redConfig = DeviceInfoHelper.AppConfigManager.getInstance().getPrivacyRedDotFlag()
        // Storing the current remote flag makes it equal to the saved value, so the dot stays
        // hidden on later visits until the remote flag changes.
        if (!redConfig.isNullOrEmpty() && redConfig != AppPrefs.getPersonAboutRedDot()) {
            AppPrefs.setPersonAboutRedDot(redConfig)
        }

        AppUtils.openWebPageFromContext(getActivity(), "", "隐私政策","", "71-1-1")
    }

    /**
     * 版本更新
     */
    private fun checkUpdate(position: Int) {
        // Showing the dialog is posted to the UI thread, and the activity is passed explicitly so
        // the listener can reach its list and adapter.
        YYHandler.getInstance().runOnUi {
            kotlin.run {
                showUpdateDialog(this, position)
            }
        }
    }

    private fun showUpdateDialog(activity: PersonalSettingActivity, position: Int) {
        val dialog = UpdateDialog()
        dialog.show(activity.getActivity(), true)
        dialog.setListener(object : UpdateDialog.UpdateListener {
            override fun onCancel() {
            }

            override fun onChecked() {
                // The preference is written before the activity check, so the dot is hidden on
                // later launches even if this screen is already gone.
                AppPrefs.setJsRedDot(AppConstants.ACTION_HIDE)
                if (activity.getActivity() == null) {
                    return
                }
                YYHandler.getInstance().runOnUi {
                    // Posted to the UI thread and bounds-checked; the row is refreshed only if its
                    // dot was actually showing.
                    if (position < activity.mDataList.size) {
                        val item = activity.mDataList[position]
                        if (item.isShowRedDot) {
                            item.isShowRedDot = false
                            activity.mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        })
    }

    /**
     * 点击事件埋点
     * @param type Int
     */
    private fun trackElementClick(type: Int) {
        val e: MutableMap<String, String> = HashMap()
        e["type"] = type.toString()
        StatisticsManager.getInstance().reportEvent(
            "71-1-1",
            "click",
            StatisticsManager.getInstance().buildExtraParams(0, "", e)
        )
    }

    /**
     * item监听
     */
    interface ClickListener {
        fun onItemClick(type: Int, position: Int)
    }

    /**
     * Adapter
     * @property dataList List<SettingItemBean>
     * @property clickListener ClickListener?
     */
    class SettingAdapter(
        private val dataList: List<SettingItemBean>,
        clickListener: ClickListener
    ) : RecyclerView.Adapter<SettingViewHolder>() {

        /**
         * Kept as a nullable field, so taps are skipped whenever the listener is null.
         */
        private var clickListener: ClickListener? = clickListener

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_personal_setting, parent, false)
            return SettingViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: SettingViewHolder,
            position: Int
        ) {
            val itemBean = dataList[position]
            holder.nameText.text = itemBean.name
            // The state text is hidden when null or empty, so only rows with a value such as 未开启
            // show it.
            if (itemBean.state.isNullOrEmpty()) {
                holder.stateText.visibility = View.GONE
            } else {
                holder.stateText.visibility = View.VISIBLE
                holder.stateText.text = itemBean.state
            }

            // A row marked with a space shows a spacer block instead of a divider; among the other
            // rows, only the last one hides its divider.
            if (itemBean.isShowSpace) {
                holder.spaceView.visibility = View.VISIBLE
                holder.lineView.visibility = View.GONE
            } else {
                holder.spaceView.visibility = View.GONE
                holder.lineView.visibility = if (position == dataList.size - 1) View.GONE else View.VISIBLE
            }
            holder.redDotView.visibility = if (itemBean.isShowRedDot) View.VISIBLE else View.GONE

            // The listener captures this row's type and its bound position; getPrivacyPolicy and
            // showUpdateDialog use that position to clear the row's red dot.
            holder.itemView.setOnClickListener {
                clickListener?.let {
                    clickListener?.onItemClick(itemBean.type, position)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameText: TextView = itemView.findViewById(R.id.tv_item_name)
        var stateText: TextView = itemView.findViewById(R.id.tv_item_state)
        var lineView: View = itemView.findViewById(R.id.view_item_line)
        var spaceView: View = itemView.findViewById(R.id.view_item_space)
        var redDotView: View = itemView.findViewById(R.id.view_red_dot)
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, cancelUrl: String, bindPhoneUrl: String, aboutUrl: String, hashCode: Int) {
            val intent = Intent(activity, PersonalSettingActivity::class.java)
            intent.putExtra("cancelUrl", cancelUrl)
            intent.putExtra("bindPhoneUrl", bindPhoneUrl)
            intent.putExtra("aboutUrl", aboutUrl)
            intent.putExtra("prehash", hashCode)
            activity.startActivity(intent)
        }
    }

    /**
     * Title shown in the base activity's header.
     */
    override fun getTitleName(): String {
        return "设置"
    }
}
