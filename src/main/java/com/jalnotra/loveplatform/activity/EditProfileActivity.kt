/*
 * Lets the user edit a personal signature of up to 50 characters and save it. start passes the
 * nickname ("arg1") and current signature ("arg2"). initView fills the field, keeps a live length
 * counter and opens the keyboard. Save checks the text and sends it to updateProfile together with
 * the unchanged nickname.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.loveplatform.databinding.ActivityEditProfileBinding
import com.jalnotra.loveplatform.viewmodel.EditProfileViewModel

class EditProfileActivity :
    SusheBaseActivity<ActivityEditProfileBinding, EditProfileViewModel>(), View.OnClickListener {
    private val extraNickname by lazy {
        intent.getStringExtra("arg1").safe()
    }
    private val extraProfile by lazy {
        intent.getStringExtra("arg2").safe()
    }

    companion object{
        fun start(context: Context,nickname:String,profile:String){
            val intent = Intent(context,EditProfileActivity::class.java)
            intent.putExtra("arg1", nickname)
            intent.putExtra("arg2", profile)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("个性签名")
        setToolBarBottomLineVisible(false)
        // Caps input at 50 characters, which matches the "/50" shown by the counter.
        binding.etContent.filters = arrayOf(InputFilter.LengthFilter(50))
        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Runs after every change, so typing "hello" shows "5/50".
                binding.tvCount.text = "${s.length}/50"
            }
        })
        // Set after the watcher is attached, so the counter shows the starting signature's length
        // at once.
        binding.etContent.setText(extraProfile)
        binding.rtvSave.setOnClickListener(this)
        KeyboardUtils.showSoftInput(binding.etContent)
    }

    override fun onClick(v: View) {
        if (DoubleClickUtil.getInstance().isInvalidClick) {
            return
        }
        when (v) {
            binding.rtvSave -> {
                val content = binding.etContent.text.toString()
                if (content.isEmpty()){
                    showToast("个性签名不能为空")
                    return
                }
                // length counts UTF-16 characters, so a two-character Chinese phrase gives 2 and
                // is rejected.
                if (content.length<5){
                    showToast("个性签名不得少于5个字")
                    return
                }
                // The nickname is passed through unchanged from the launch extras, alongside the
                // new signature.
                viewModel.updateProfile(extraNickname,content)
            }
            else -> {
            }
        }
    }
}
