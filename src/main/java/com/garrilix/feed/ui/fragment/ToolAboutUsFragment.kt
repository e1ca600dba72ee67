/*
 * Shows the about screen. initData fills the view model's version name and app name, and the
 * data-bound layout reads them through `vm`. initView sets up the title bar and gives the layout a
 * ProxyClick instance as its click handler. ProxyClick either shows a privacy dialog, whose
 * confirm action opens the system app-details settings for this package, or opens web pages whose
 * URLs come from DefaultSharedPreUtil.buildWebUrl, keyed by the page title.
 */
package com.garrilix.feed.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.feed.databinding.ToolAboutUsFragmentBinding
import com.garrilix.feed.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.feed.viewmodel.ToolAboutUsViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup

import unnamed.AppUtils
import unnamed.DefaultSharedPreUtil
import unnamed.ClickUtils

class ToolAboutUsFragment : BaseDbFragment<ToolAboutUsViewModel, ToolAboutUsFragmentBinding>() {

    override fun initData() {
        // The "v" prefix is added here, so a version name of "1.2.0" is shown as "v1.2.0".
        mViewModel.versionName.value = "v${AppUtils.getVersionName()}"
        mViewModel.appName.value = "点金达人"
    }

    override fun initView(savedInstanceState: Bundle?) {
        //使用DataBinding 绑定 ViewModel
        mDatabind.vm = mViewModel
        //点击事件绑定
        mDatabind.click = ProxyClick()
        mDatabind.includeTitle.titleBar.setTitle("关于我们")
        mDatabind.includeTitle.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // If the fragment is already detached, activity is null and the tap does nothing.
                activity?.finish()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner  // inner 类才可以访问外部类数据，不然不能方法外部类的私有变量。
    class ProxyClick {
        fun toBackUserAgreement() {
            // Returns early when ClickUtils.isClickAllowed() refuses the tap, so no dialog is
            // built.
            if (!ClickUtils.isClickAllowed()) return
            //提现隐私权限提示
            val popupView = XPopup.Builder(activity).asCustom(
                WithdrawPrivacyDialog(
                    mActivity
                ) {
                    // The dialog runs this lambda, which opens the system settings page for this
                    // app using a "package:" URI built from mActivity.packageName.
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

        fun openUserAgreement() {
            //用户协议
            WebViewActivity.start(mActivity, DefaultSharedPreUtil.buildWebUrl("用户协议"), "用户协议", true)
        }

        fun openSdkList(){
            // The same string serves as the key for building the URL and as the title shown on the
            // web page.
            WebViewActivity.start(mActivity, DefaultSharedPreUtil.buildWebUrl("第三方SDK列表"), "第三方SDK列表", true)
        }
    }
}
