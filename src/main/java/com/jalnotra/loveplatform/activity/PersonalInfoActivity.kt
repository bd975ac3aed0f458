/*
 * Shows the user's profile (avatar, nickname, gender, birthday, area, signature) and lets each row
 * be edited. initData requests the user data, and LiveData observers on the view model fill the
 * rows and keep the entity in model. Each row tap opens an editor: a bottom sheet, a wheel dialog,
 * another activity or the picture selector. Confirming an edit calls a view model update that
 * always passes the current nickname. The matching LiveData result then refreshes the row and the
 * User store, while nickname and signature edits return through EventBus messages.
 */
package com.jalnotra.loveplatform.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import com.cyrovo.lib_core.dialog.confirm.SimpleConfirmDialog
import com.cyrovo.lib_core.dialog.select.EasySelectBottomSheet
import com.cyrovo.lib_core.dialog.wheel.TripleWheelDialog
import com.cyrovo.lib_core.dialog.wheel.inner.TripleWheelCallback
import com.cyrovo.lib_core.ext.load
import com.cyrovo.lib_core.ext.safe
import com.cyrovo.lib_core.ext.showToast
import com.cyrovo.lib_core.listener.SimpleConfirmClickListener
import com.cyrovo.lib_core.util.DateUtil
import com.cyrovo.lib_core.widget.statuslayout.StatusLayoutType
import com.jalnotra.lib_service.activity.SusheBaseActivity
import com.jalnotra.lib_service.event.EventMessage
import com.jalnotra.lib_service.ext.sexStr
import com.jalnotra.lib_service.model.AreaBean
import com.jalnotra.lib_service.model.FindUserByIdEntity
import com.jalnotra.lib_service.user.User
import com.jalnotra.lib_service.util.PictureSelectorUtil
import com.jalnotra.loveplatform.databinding.ActivityPersonalInfoBinding
import com.jalnotra.loveplatform.utils.JsonDataUtil
import com.jalnotra.loveplatform.viewmodel.PersonalInfoViewModel
import com.luck.picture.lib.PictureSelector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.ArrayList
import java.util.Calendar

/**
 * Fields set by updateUserDada are reused here: every update call sends the nickname from model,
 * set once getUserData delivers (the loading layout covers the rows till then) and kept current by
 * the nickname and signature editors (1007, 1008).
 */
class PersonalInfoActivity : SusheBaseActivity<ActivityPersonalInfoBinding, PersonalInfoViewModel>(),
    View.OnClickListener {

    /**
     * Stays null until the first user-data result arrives, so every use goes through ?. and
     * safe(); before that, updates send whatever safe() yields for a null nickname.
     */
    var model: FindUserByIdEntity? = null

    companion object {
        /**
         * Plain launch with no extras; the screen loads its own data in initData.
         */
        fun start(context: Context) {
            val starter = Intent(context, PersonalInfoActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Reusable buffers for the address wheel columns. The get*List helpers clear and refill them,
     * then return these same instances instead of fresh lists.
     */
    private val provinceList = mutableListOf<String>()
    private val cityList = mutableListOf<String>()
    private val areaList = mutableListOf<String>()

    /**
     * Built on first tap and reused, so the item listener and confirm dialog are set up once.
     */
    private val genderBottomSheet: EasySelectBottomSheet by lazy {
        val list = arrayListOf("男", "女")
        EasySelectBottomSheet(this.context).apply {
            this.pushData(list)
            this.setOnItemClickListener { adapter, view, position ->
                val gender = when (position) {
                    0 -> 1
                    1 -> 2
                    else -> 1
                }
                // The change is only sent when the right button is confirmed; cancelling leaves
                // the server and the row untouched.
                SimpleConfirmDialog(context).apply {
                    this.type = SimpleConfirmDialog.DialogType.ASK
                    this.title = "温馨提示"
                    this.content = "确定将性别修改为${gender.sexStr()}性？"
                    this.leftText = "取消"
                    this.rightText = "确定"
                    this.listener = object : SimpleConfirmClickListener.DefaultListener() {
                        override fun onRightBtnClick(view: View) {
                            viewModel.updateGender(model?.nickname.safe(), gender )
                        }
                    }
                    this.showPopupWindow()
                }
                // The sheet closes right after the confirm dialog is shown, so the user answers
                // the dialog, not the sheet.
                dismiss()
            }
        }
    }

    /**
     * Lazy, so province.json is read and parsed only the first time the area row is tapped.
     */
    private val addressDialog: TripleWheelDialog<String, String, String> by lazy {
        // If the asset is missing or malformed, parseData returns what it managed to parse,
        // possibly nothing, and the wheels start empty.
        val jsonBeans = parseData(JsonDataUtil().getJson(this, "province.json").safe())
        val options1Items = arrayListOf<AreaBean>()
        val options2Items = arrayListOf<List<String>>()
        val options3Items = arrayListOf<List<List<String>>>()
        options1Items.addAll(jsonBeans)
        // Builds lists indexed in parallel: options2Items[p] holds the city names of province p,
        // and options3Items[p][c] holds the areas of city c in province p.
        jsonBeans.forEach { provinceBean ->
            val cityList = arrayListOf<String>()
            val provinceAreaList = arrayListOf<List<String>>()
            provinceBean.cityList.forEach { cityBean ->
                cityList.add(cityBean.name.safe())
                val cityAreaList = arrayListOf<String>()
                cityAreaList.addAll(cityBean.area)
                provinceAreaList.add(cityAreaList)
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
        TripleWheelDialog<String, String, String>(this).apply {
            setTitle("选择地区")
            // The dialog opens on province 0, its city 0 and that city's areas, matching
            // initPos(0, 0, 0).
            setLeftList(getProvinceList(options1Items))
            setCenterList(getCityList(options2Items, 0))
            setRightList(getAreaList(options3Items, 0, 0))
            initPos(0, 0, 0)
            setCallback(object : TripleWheelCallback.OnEvent<String, String, String> {
                override fun confirmEvent(
                    selectedLeftItem: String?,
                    selectedCenterItem: String?,
                    selectedRightItem: String?
                ) {
                    // Joins the three picks with '-'; a null pick appears as the text "null".
                    viewModel.updateAddress(model?.nickname.safe(), "$selectedLeftItem-$selectedCenterItem-$selectedRightItem")
                }
            })
            setCallback(object : TripleWheelCallback.OnSelected<String, String, String> {
                override fun leftSelectedListener(
                    selectedLeftItem: String?,
                    selectedCenterItem: String?,
                    selectedRightItem: String?
                ) {
                    // After a new province is picked, the cities are reloaded and the area column
                    // is rebuilt for city 0 of that province.
                    resetCenterList(getCityList(options2Items, getLeftPosition()))
                    resetRightList(getAreaList(options3Items, getLeftPosition(), 0))
                }

                override fun centerSelectedListener(
                    selectedLeftItem: String?,
                    selectedCenterItem: String?,
                    selectedRightItem: String?
                ) {
                    // Only the area column depends on the city, so it alone is reloaded for the
                    // current province and city positions.
                    resetRightList(getAreaList(options3Items, getLeftPosition(), getCenterPosition()))
                }

                override fun rightSelectedListener(
                    selectedLeftItem: String?,
                    selectedCenterItem: String?,
                    selectedRightItem: String?
                ) {

                }
            })
        }
    }

    /**
     * "Today" is captured when the dialog is first built and is not refreshed on later openings.
     */
    private val birthDialog: TripleWheelDialog<Int, Int, Int> by lazy {
        val calendar = Calendar.getInstance()
        val selectYear = calendar.get(Calendar.YEAR)
        val selectMonth = calendar.get(Calendar.MONTH) + 1
        val selectDay = calendar.get(Calendar.DAY_OF_MONTH)
        // The day column first covers the current month, e.g. 30 entries in a 30-day month.
        val max = DateUtil.getDaysByMonth(selectYear, selectMonth)

        val listLeft = arrayListOf<Int>()
        val listCenter = arrayListOf<Int>()
        val listRight = arrayListOf<Int>()
        // Gives 76 years ending with the current year; for year Y the list is Y-75..Y, so index 75
        // is Y.
        for (i in selectYear - 75..selectYear) {
            listLeft.add(i)
        }
        for (i in 1..12) {
            listCenter.add(i)
        }
        for (i in 1..max) {
            listRight.add(i)
        }

        TripleWheelDialog<Int, Int, Int>(this).apply {
            setTitle("选择出生日期")
            setLeftList(listLeft)
            setCenterList(listCenter)
            setRightList(listRight)
            // Starts on the current year (index 75), month and day, all shifted to zero-based
            // positions.
            initPos(75, selectMonth - 1, selectDay - 1)
            setCallback(object : TripleWheelCallback.OnEvent<Int, Int, Int> {
                override fun confirmEvent(
                    year: Int?,
                    month: Int?,
                    day: Int?
                ) {
                    viewModel.updateBirth(model?.nickname.safe(), "$year-$month-$day")
                }
            })
            setCallback(object : TripleWheelCallback.OnSelected<Int, Int, Int> {

                override fun leftSelectedListener(year: Int?, month: Int?, day: Int?) {
                    // On a year change the day count is computed for listCenter[0], which is 1, so
                    // the days are rebuilt for January of the chosen year. listRight is cleared
                    // and refilled in place before being handed back.
                    resetCenterList(listCenter)
                    val days = DateUtil.getDaysByMonth(year.safe(), listCenter[0])
                    listRight.clear()
                    for (i in 1..days) {
                        listRight.add(i)
                    }
                    resetRightList(listRight)
                }

                override fun centerSelectedListener(year: Int?, month: Int?, day: Int?) {
                    // Recounts the days for the chosen year and month, e.g. 29 for February in a
                    // leap year, so the day wheel never offers a day past the month's end.
                    val days = DateUtil.getDaysByMonth(year.safe(), month.safe())
                    listRight.clear()
                    for (i in 1..days) {
                        listRight.add(i)
                    }
                    resetRightList(listRight)
                }

                override fun rightSelectedListener(year: Int?, month: Int?, day: Int?) {
                }
            })
        }
    }

    /**
     * Retry hides the error layout and requests the data again; the result arrives through
     * updateUserDataMuLd.
     */
    override fun statusLayoutRetry(view: View, status: StatusLayoutType) {
        hideStatusLayout()
        viewModel.getUserData()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("编辑资料")
        binding.clNickname.setOnClickListener(this)
        binding.clGender.setOnClickListener(this)
        binding.clBirth.setOnClickListener(this)
        binding.clProfile.setOnClickListener(this)
        binding.clArea.setOnClickListener(this)
        binding.clAvatar.setOnClickListener(this)
    }

    override fun initData() {
        // Registration comes before the data request, so nickname or signature events are received
        // from the start.
        EventBus.getDefault().register(this)
        viewModel.getUserData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it touches views. Each code carries a String in t.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when(eventMessage.code) {
            1007 -> {
                val nickname = eventMessage.t as String
                binding.tvNickname.setText(nickname)
                // With model still null, only the text changes, and later updates keep sending the
                // old nickname.
                model?.nickname = nickname
            }
            1008 -> {
                val profile = eventMessage.t as String
                binding.tvProfile.setText(profile)
                model?.personalSign = profile
            }
        }
    }

    override fun initUIChangeLiveDataCallBack() {
        super.initUIChangeLiveDataCallBack()
        // Each result LiveData maps to one refresh method below. The observers follow this
        // activity's lifecycle, so results after destruction are not delivered.
        viewModel.updateUserDataMuLd.observe(this) {
            updateUserDada(it)
        }
        viewModel.updateGenderMuLd.observe(this) {
            updateGender(it)
        }
        viewModel.updateBirthMuLd.observe(this) {
            updateBirth(it)
        }
        viewModel.updateAddressMuLd.observe(this) {
            updateAddress(it)
        }
        viewModel.updateAvatarMuLd.observe(this) {
            updateAvatar(it)
        }
    }

    /**
     * Storing the entity first makes its nickname available to every later update call and editor
     * launch.
     */
    private fun updateUserDada(model: FindUserByIdEntity) {
        this.model = model
        binding.shapeAvatar.load(this, model.avatar)
        binding.tvNickname.setText(model.nickname.safe())
        binding.tvGender.setText(model.sex.sexStr())
        binding.tvBirth.setText(model.birthday.safe())
        binding.tvArea.setText(model.address.safe())
        // An empty signature shows a placeholder text instead of a blank row.
        binding.tvProfile.setText(model.personalSign.ifEmpty { "填写个人简介更容易获得关注哦" })
    }

    private fun updateGender(gender: Int) {
        showToast("修改成功")
        // Writes the new value into the User store as well as the row, so both show the confirmed
        // value.
        User.updateSex(gender)
        binding.tvGender.setText(gender.sexStr())
    }

    private fun updateBirth(birth: String) {
        showToast("修改成功")
        User.updateBirthday(birth)
        binding.tvBirth.setText(birth)
    }

    /**
     * Unlike gender and birth, no toast is shown here; only the store and the row change.
     */
    private fun updateAddress(address: String) {
        User.updateAddress(address)
        binding.tvArea.setText(address)
    }

    private fun updateAvatar(avatar: String) {
        binding.shapeAvatar.load(this, avatar)
        User.updateAvatar(avatar)
        // Broadcasts the new avatar URL under code 1009 so other subscribers can refresh it too.
        EventBus.getDefault().post(EventMessage(1009, avatar))
    }

    /**
     * Decodes each array element with Gson into an AreaBean. Any exception stops the loop and
     * returns the entries added so far.
     */
    private fun parseData(result: String): ArrayList<AreaBean> {
        val detail = ArrayList<AreaBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    private fun getProvinceList(optionItem1: List<AreaBean>): MutableList<String> {
        provinceList.clear()
        optionItem1.forEach {
            provinceList.add(it.name.safe())
        }
        return provinceList
    }

    /**
     * Copies the city names of the province at leftPosition into the shared cityList. A position
     * with no match leaves it empty, e.g. leftPosition 40 with 34 provinces.
     */
    fun getCityList(optionItem2: List<List<String>>, leftPosition: Int): MutableList<String> {
        cityList.clear()
        optionItem2.forEachIndexed { index, cityList ->
            if (index == leftPosition) {
                cityList.forEach {
                    this.cityList.add(it)
                }
            }
        }
        return cityList
    }

    /**
     * Same lookup one level deeper: it fills areaList with the areas of city centerPosition in
     * province leftPosition, or leaves it empty if either index is missing.
     */
    fun getAreaList(optionItem3: List<List<List<String>>>, leftPosition: Int, centerPosition: Int): MutableList<String> {
        areaList.clear()
        optionItem3.forEachIndexed { index, areaList ->
            if (index == leftPosition) {
                areaList.forEachIndexed { index2, name ->
                    if (index2 == centerPosition) {
                        name.forEach {
                            this.areaList.add(it)
                        }
                    }
                }
            }
        }
        return areaList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 188 and RESULT_OK are handled; anything else is ignored.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val selectList = PictureSelector.obtainMultipleResult(data)
            if (!CollectionUtils.isEmpty(selectList)) {
                // Only the first picked item is used, even if the selector returned several.
                val picture = selectList[0]
                // Prefer the cropped file, then the compressed one, then the Android Q copy
                val picturePath = if (picture.isCut) {
                    picture.cutPath
                } else if (picture.isCompressed) {
                    picture.compressPath
                } else {
                    if (picture.androidQToPath == null) {
                        picture.path
                    } else {
                        picture.androidQToPath
                    }
                }
                // The upload result comes back through updateAvatarMuLd, which refreshes the
                // avatar row.
                viewModel.uploadFile(model?.nickname.safe(), picturePath)
            }
        }
    }

    override fun onClick(v: View) {
        // Matches the clicked view against the binding's row containers; the nickname and profile
        // editors receive the current values to prefill.
        when(v) {
            binding.clNickname -> EditNicknameActivity.start(this, model?.nickname.safe())
            binding.clGender -> genderBottomSheet.show()
            binding.clBirth -> birthDialog.showPopupWindow()
            binding.clProfile -> EditProfileActivity.start(this, model?.nickname.safe(), model?.personalSign.safe())
            binding.clArea -> addressDialog.showPopupWindow()
            binding.clAvatar -> PictureSelectorUtil.openAlbumAndCamera(this)
        }
    }
}
