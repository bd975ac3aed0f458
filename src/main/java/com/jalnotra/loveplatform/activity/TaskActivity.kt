/*
 * Shows the daily activity progress bar with claimable gift nodes, and the daily task list below
 * it. initData asks the view model for activity data, and updateDailyTask turns it into bar
 * titles, reached-node indices and gift states. onResume reloads the task list each time the
 * screen comes back. model, imgMap and the bar's node positions share one index space. The touch
 * handler maps a tap to a node, sends a gift request, and then redraws the gift icons from imgMap
 * when the result arrives.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.cyrovo.lib_core.ext.setImmersionBar
import com.cyrovo.lib_core.widget.recyclerview.decoration.CyroVoDividerDecoration
import com.cyrovo.lib_core.widget.recyclerview.manager.CyroVoLinearLayoutManager
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.model.DailyTaskActiveEntity
import com.jalnotra.loveplatform.adapter.TaskListAdapter
import com.jalnotra.loveplatform.databinding.ActivityTaskBinding
import com.jalnotra.loveplatform.dialog.UniversalCollectionDialog
import com.jalnotra.loveplatform.viewmodel.TaskViewModel

class TaskActivity : SusheBaseActivity<ActivityTaskBinding, TaskViewModel>(), View.OnClickListener {

    /**
     * Built on first use, which is the first gift result delivered by getGiftMuLd.
     */
    private val universalCollectionDialog: UniversalCollectionDialog by lazy { UniversalCollectionDialog(this) }
    /**
     * Stays null until the first updateDailyTask, so taps on the bar before then request nothing.
     */
    private var model: DailyTaskActiveEntity? = null
    /**
     * These three collections are cleared and refilled together in updateDailyTask. Their
     * positions or keys match the index in model.list.
     */
    private val progressTitleList = arrayListOf<String>()
    private val indexTitleSet = mutableSetOf<Int>()
    private val imgMap = mutableMapOf<Int, Int>()
    private val adapter by lazy {
        TaskListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                // A task in state 1 leads away from this screen, and state 2 claims the task. Any
                // other state ignores the tap.
                when (item.state) {
                    1 -> {
                        when (item.type) {
                            // Types 1, 3, 5 and 7 close the screen just as the else branch does,
                            // so only type 2 opens somewhere else.
                            1, 3, 5, 7 -> {
                                this@TaskActivity.finish()
                            }
                            2 -> { // 跳转钱包页
                                WalletActivity.start(context)
                            }
                            else -> this@TaskActivity.finish()
                        }
                    }
                    2 -> { // 领取任务
                        viewModel.receiveTask(item.dailyTaskId, item.type)
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TaskActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    /**
     * Only the activity data is reloaded here; the task list is refreshed by onResume.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.dailyTaskActive()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        binding.viewImmersion.setImmersionBar()

        binding.recyclerView.run {
            layoutManager = CyroVoLinearLayoutManager(this@TaskActivity)
            addItemDecoration(
                CyroVoDividerDecoration(
                    Color.parseColor("#F2F3F5"),
                    SizeUtils.dp2px(0.75f)
                )
            )
            adapter = this@TaskActivity.adapter
        }

        // Hit-tests a finger lift against the bar's nodes by x only; y is read but never checked.
        binding.process.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    var index = 0
                    // Each xList entry is a node centre, and index counts along it, so index is
                    // also the model.list position and the imgMap key.
                    for (item in binding.process.xList.iterator()) {
                        val libX = binding.process.radius
                        // Strict bounds: with a centre at 300 and a radius of 20, x from 281 to
                        // 319 hits the node.
                        if (x > item - libX && x < item + libX) {
                            val lists = model?.list?.get(index)?.propList
                            if (lists.isNullOrEmpty().not()) { //奖励列表,不能为空
                                val state = imgMap[index]
                                // Only state 2 (reward not yet taken) qualifies. The state is
                                // bumped to 3 before the request, so a second tap cannot send a
                                // second request. refreshGiftImg then draws from the updated map;
                                // a failure reloads the bar from the server.
                                if (null != state && state < 3 && state > 1) {    //旧状态是否为未领取
                                    imgMap[index] = state + 1
                                    // model is non-null here, because lists could only be
                                    // non-empty through it.
                                    viewModel.getGift(model!!.list[index])
                                }
                            }
                            // The first node hit ends the search, even if no request was sent.
                            break
                        }
                        index++
                    }
                    // Returning true for every event, ACTION_DOWN included, keeps the view
                    // receiving the ACTION_UP that follows.
                    true
                }
                else -> {
                    true
                }
            }
        }
        binding.imgLeft.setOnClickListener(this)
    }

    override fun initData() {
        viewModel.dailyTaskActive()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, for example back from WalletActivity, so task states
        // stay current.
        viewModel.getFindDailyTask()
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        with(viewModel) {
            updateDailyTaskMuLd.observe(this@TaskActivity) {
                this@TaskActivity.updateDailyTask(it)
            }
            updateTaskListMuLd.observe(this@TaskActivity) {
                adapter.setList(it)
            }
            getGiftMuLd.observe(this@TaskActivity) {
                universalCollectionDialog.setList(it.propList)
                universalCollectionDialog.showPopupWindow()
                // imgMap already holds the bumped state from the touch handler, so the claimed
                // node is drawn as taken.
                binding.process.refreshGiftImg(imgMap)
            }
        }
    }

    private fun updateDailyTask(model: DailyTaskActiveEntity) {
        this.model = model
        progressTitleList.clear()
        indexTitleSet.clear()
        imgMap.clear()

        var index = 0
        model.list.forEach {
            progressTitleList.add(it.targetIntegral.toString())
            // A state above 1 marks the node as reached. For states [1, 2, 3], indexTitleSet
            // becomes {1, 2}.
            if (it.state > 1) {
                indexTitleSet.add(index)
            }
            // Only nodes with rewards get an imgMap entry, so taps on other nodes find no state
            // and send nothing.
            if (it.propList.isNotEmpty()) {
                imgMap[index] = it.state
            }
            index++
        }

        binding.tvTodayProgress.text = "今日活跃度：${model.todayIntegral}/${model.targetIntegral}"
        binding.tvCoin.text = "ss币余额：${model.currency}"
        binding.process.show(progressTitleList, indexTitleSet, imgMap)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.imgLeft -> {
                finish()
            }
        }
    }
}
