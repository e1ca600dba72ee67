/*
 * Builds the settings screen. initData asks the view model for the settings list and restores the
 * background-music toggle from ConfigStore, and initView binds ProxyClick and sets up the
 * recycler. resultLiveData fills the adapter and records in noticeIndex the position of the item
 * with id 1. Item taps choose their action by id: the privacy dialog, logout, a version check, the
 * about screen, or a web page. The version check's answer arrives on updateInfoLiveData, which
 * shows an update dialog or a toast and then sets the notice flag of the item at noticeIndex.
 */
package com.garrilix.feed.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.recyclerview.widget.GridLayoutManager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.destroy.LogOutFragment
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.databinding.FragmentUserSettingBinding
import com.garrilix.feed.ui.adapter.UserSettingAdapter
import com.garrilix.feed.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.feed.viewmodel.UserSettingViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setupRecyclerView
import com.lxj.xpopup.XPopup

import unnamed.AppUtils
import unnamed.ConfigStore
import com.garrilix.common.helper.ToastHelper
import unnamed.UpdataDialogFragment
import unnamed.ClickUtils

class UserSettingFragment :
    BaseDbFragment<UserSettingViewModel, FragmentUserSettingBinding>() {

    /**
     * Created lazily on first use, which happens in setupRecyclerView during initView.
     */
    private val userSettingAdapter by lazy { UserSettingAdapter() }
    /**
     * Adapter position of the item with id 1, the one that triggers the version check. It is -1
     * until the list arrives, or when the list has no such item.
     */
    private var noticeIndex: Int = -1

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        // A one-column grid, so the items stack like a plain list.
        mDatabind.settingRecycler.setupRecyclerView(GridLayoutManager(context, 1), userSettingAdapter, false)
        userSettingAdapter.setOnItemClickListener { _, _, position ->
            userSettingAdapter.data[position].run {
                // The action depends on the item's id, not its position: an item with id 3 opens
                // ToolAboutUsFragment wherever it sits in the list.
                when (getId()) {
                    8 -> {
                        ProxyClick().toBackUserAgreement()
                    }
                    9 -> {
                        ProxyClick().logOut()
                    }
                    1 -> {
                        // Passes the current version code as a string. The answer comes back
                        // through updateInfoLiveData, not as a return value.
                        mViewModel.requestNewVersion(AppUtils.getVersionCode().toString())
                    }
                    3 -> {
                        replaceFragment(ToolAboutUsFragment())
                    }
                    else -> {
                        // Any id not handled above opens the item's own URL, with the item's text
                        // as the page title.
                        WebViewActivity.start(
                            mActivity,
                            userSettingAdapter.data[position].getUrl(),
                            userSettingAdapter.data[position].getText(),
                            true
                        )
                    }
                }
            }
        }
    }

    private fun setAboutNotice(notice: Boolean?) {
        // Does nothing while noticeIndex is -1, so a version answer that arrives before the list
        // loads cannot index into an empty adapter.
        if (noticeIndex != -1) {
            userSettingAdapter.data
                .run {
                    get(noticeIndex).setNotice(notice)
                    // Rebinds only the one changed row instead of the whole list.
                    userSettingAdapter.notifyItemChanged(noticeIndex)
                }
        }
    }

    override fun createObserver() {
        super.createObserver()

        mViewModel.resultLiveData.observe(viewLifecycleOwner) {
            // indexOfFirst gives -1 when no item matches, and ?: -1 covers a null list. For
            // example, ids [2, 1, 3] give noticeIndex 1.
            noticeIndex = it.aboutList?.indexOfFirst { result ->
                result.id == 1
            } ?: -1
            userSettingAdapter.setList(it.aboutList)
        }
        mViewModel.updateInfoLiveData.observe(viewLifecycleOwner) {
            // Drops the answer when the activity is gone, so no toast or dialog is shown on a
            // finished activity.
            if (isActivityGone()) {
                return@observe
            }
            // A null answer counts as "up to date". The notice is cleared only if it is currently
            // true.
            if (it == null) {
                ToastHelper.showToast("当前已是最新版本")
                if (noticeIndex != -1 &&
                    userSettingAdapter.data[noticeIndex].notice == true
                )
                    setAboutNotice(false)
                return@observe
            }
            // 获取新版本
            if (it.version != AppUtils.getVersionCode()) {
                UpdataDialogFragment().showDialog(this, it)
            } else {
                ToastHelper.showToast("当前已是最新版本")
            }
            // For example, a server version of 12 against a local version of 11 sets the notice to
            // true, while equal codes clear it.
            setAboutNotice(it.version != AppUtils.getVersionCode())
        }
    }

    override fun initData() {
        mViewModel.requestUserSetting()
        // The toggle defaults to on when the key has never been stored.
        mDatabind.clickableText.isSelected =
            ConfigStore.decodeBool("KEY_OPEN_ALL_BG_MUSIC", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //使用DataBinding 绑定 ViewModel
        mDatabind.setViewModel(mViewModel)
        //点击事件绑定
        mDatabind.setProxyClick(ProxyClick())
        mDatabind.titleBar.titleBar.setTitle("设置")
        mDatabind.titleBar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        setupRecyclerView()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner  // inner 类才可以访问外部类数据，不然不能方法外部类的私有变量。
    class ProxyClick {

        //背景音乐
        fun toggleBackgroundVoice() {
            // Flips the selected state first, then stores the new value under the same key that
            // initData reads, so the choice survives reopening the screen.
            mDatabind.clickableText.isSelected = !mDatabind.clickableText.isSelected
            ConfigStore.encodeBool(
                "KEY_OPEN_ALL_BG_MUSIC",
                mDatabind.clickableText.isSelected
            )
        }

        //用户协议
        fun toBackUserAgreement() {
            if (!ClickUtils.isClickAllowed()) return
            //提现隐私权限提示
            val popupView = XPopup.Builder(activity).asCustom(
                WithdrawPrivacyDialog(
                    mActivity
                ) {
                    mActivity.startActivity(
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.parse("package:${mActivity.packageName}")
                        }
                    )
                }
            )
            popupView.show()
        }

        //退出登录
        fun logOut() {
            // The logout screen replaces this fragment rather than opening a dialog.
            replaceFragment(LogOutFragment())
        }
    }
}
