/*
 * Lets the user edit a nickname and submit it through the view model. start passes the current
 * nickname as the "arg1" extra, and initView later puts it into the field. Two text watchers on
 * the field work together: the first strips spaces, line breaks and tabs by resetting the text,
 * and the second shows the clear button only while the field has text. The toolbar's right text
 * submits any non-empty result with updateNickname.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View

import com.cyrovo.lib_core.ext.gone
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.ext.visible
import com.cyrovo.lib_core.util.DoubleClickUtil
import com.cyrovo.lib_core.widget.CyroVoToolBarView
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.loveplatform.databinding.ActivityEditNicknameBinding
import com.jalnotra.loveplatform.filter.SpaceFilter
import com.jalnotra.loveplatform.viewmodel.EditNicknameViewModel

class EditNicknameActivity : SusheBaseActivity<ActivityEditNicknameBinding, EditNicknameViewModel>(),
    View.OnClickListener {
    /**
     * Read on first access from the extra that start puts under the same key.
     */
    private val extraNickname by lazy {
        intent.getStringExtra("arg1").safe()
    }

    companion object {
        fun start(context: Context, nickname: String) {
            val intent = Intent(context, EditNicknameActivity::class.java)
            intent.putExtra("arg1", nickname)
            context.startActivity(intent)
        }
    }

    /**
     * Only the right toolbar text acts here; other toolbar events are left to the base class.
     */
    override fun onClickToolBarView(view: View, event: CyroVoToolBarView.ViewType) {
        super.onClickToolBarView(view, event)
        when (event) {
            CyroVoToolBarView.ViewType.RIGHT_TEXT -> {
                val nickname = binding.etNickname.text
                // Blank input cannot reach this point, because the stripping watcher has already
                // removed whitespace.
                if (nickname.isNullOrEmpty()) {
                    showToast("您还没有输入昵称哦~")
                    return
                }
                viewModel.updateNickname(nickname.toString())
            }
            else -> {
            }
        }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("设置昵称")
        // 修改右侧文本内容
        setToolBarRightText("完成")
        // Caps the nickname at 8 characters and also applies SpaceFilter to each edit.
        binding.etNickname.filters =
            arrayOf(InputFilter.LengthFilter(8), SpaceFilter())
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each pass removes only one kind of character, but setText fires this callback
                // again, so the kinds go one by one: "a \t" becomes "a\t", then "a".
                if (s.toString().contains(" ")) {
                    // 禁止输入空格
                    val editStr = s.toString().replace(" ", "")
                    binding.etNickname.setText(editStr)
                } else if (s.toString().contains("\n")) { // 禁止输入回车
                    val editStr = s.toString().replace("\n", "")
                    binding.etNickname.setText(editStr)
                } else if (s.toString().contains("\t")) { // 禁止输入Tab
                    val editStr = s.toString().replace("\t", "")
                    binding.etNickname.setText(editStr)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // 有内容时显示清除按钮
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.imgClose.gone()
                } else {
                    binding.imgClose.visible()
                }
            }
        })
        // Set after both watchers are attached, so the starting text is cleaned, capped by the
        // length filter, and the clear button matches it.
        binding.etNickname.setText(extraNickname)
        binding.imgClose.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // Rapid repeat taps are ignored before any action runs.
        if (DoubleClickUtil.getInstance().isInvalidClick) {
            return
        }
        when (v) {
            binding.imgClose -> {
                // Emptying the field makes the second watcher hide the clear button.
                binding.etNickname.setText("")
            }
            else -> {
            }
        }
    }

}
