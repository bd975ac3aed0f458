/*
 * Shows a web page inside a dialog built on SonicWebDialog and gives the page a JavaScript bridge.
 * Through it, scripts can set the toolbar title, the right-hand text or icon, show or hide the
 * host activity's loading dialog, show toasts and close the dialog. Everything is set up in the
 * constructor: initConfig runs first, then the bridge is built on agentWeb, then the toolbar
 * listener is installed. The left toolbar image walks back through web history before it closes
 * the dialog.
 */
package com.jalnotra.lib_service.web

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cyrovo.lib_core.activity.BaseActivity
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.listener.OnToolBarClickListener
import com.cyrovo.lib_core.web.SonicWebDialog
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.just.agentweb.AgentWeb
import com.jalnotra.lib_service.R
import com.jalnotra.lib_service.web.js.AndroidInterface
import com.jalnotra.lib_service.web.js.JSBridgeLifeCycleListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class CommonWebDialog(private val activity: BaseActivity<*, *>, url: String) :
    SonicWebDialog(activity) {

    init {
        // Runs during construction, so the dialog is configured and given its URL as soon as it is
        // created.
        initView(hostUrl(url))
    }

    override fun indicatorColor(): Int {
        return Color.parseColor("#FFA9C4")
    }

    /**
     * Returns its input unchanged, so the page loaded is exactly the constructor's url.
     */
    private fun hostUrl(url: String): String {
        return url
    }

    private fun initView(url: String) {

        initConfig(url)

        // initConfig must run before this line, because agentWeb is dereferenced with !! and this
        // throws if it is still null.
        val androidInterface = AndroidInterface(context, agentWeb!!)
        androidInterface.setJSBridgeLifeCycleListener(object : JSBridgeLifeCycleListener {
            override fun setTitle(title: String) {
                setDialogTitle(title)
            }

            override fun setBarRightText(text: String) {
                setDialogRightText(text)
            }

            override fun setBarRightIcon(icon: String) {
                // The coroutine runs in the activity's lifecycleScope, so it is cancelled when the
                // activity is destroyed, not when the dialog is dismissed.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Load the icon off the main thread; fall back to the default icon on failure
                    flow {
                        val bitmap = try {
                            // submit().get() blocks its thread until the bitmap is decoded;
                            // flowOn(Dispatchers.Default) keeps that wait off the main thread.
                            Glide.with(activity).asBitmap().load(icon).submit().get()
                        } catch (e: Throwable) {
                            // Any failure while loading becomes null, so a bad link still leaves
                            // the toolbar with an icon.
                            e.printStackTrace()
                            null
                        }
                        emit(bitmap)
                    }.flowOn(Dispatchers.Default).collect { bitmap ->
                        hideLoadingDialog()
                        // The loading dialog has already been hidden, whichever branch runs here.
                        if (bitmap == null) {
                            setDialogRightImage(R.mipmap.icon_more)
                        } else {
                            setDialogRightImageScaleType(ImageView.ScaleType.CENTER)
                            setDialogRightImage(bitmap)
                        }
                    }
                }
            }

            override fun showLoadingDialog() {
                activity.showLoadingDialog()
            }

            override fun hideLoadingDialog() {
                activity.hideLoadingDialog()
            }

            override fun showToast(msg: String) {
                msg.showToast()
            }

            override fun finish() {
                dismiss()
            }
        })
        // Page scripts reach the bridge through the name appMethod.
        addJavaObject("appMethod", androidInterface)


        toolbarClickListener = object : OnToolBarClickListener {
            override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
                // Only the left image is handled; taps on other toolbar views do nothing here.
                when (event) {
                    CyroVoToolBarView.ViewType.LEFT_IMAGE -> {
                        if (agentWeb != null) {
                            // back() goes one page back; when it returns false there is no page
                            // to go back to, so the dialog is closed.
                            if (!agentWeb!!.back()) {
                                dismiss()
                            }
                        } else {
                            // Without an AgentWeb there is no history to go back through, so the
                            // dialog closes at once.
                            dismiss()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
