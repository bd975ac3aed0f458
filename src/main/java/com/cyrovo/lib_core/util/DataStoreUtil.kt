package com.cyrovo.lib_core.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import com.blankj.utilcode.util.GsonUtils
import com.cyrovo.lib_core.config.CyroVoCoreConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import java.io.IOException

/**
 * DataStore偏好存储工具类
 * 封装DataStore的基本操作，支持Primitive数据类型的读写，
 * 提供协程和阻塞两种API风格
 */
object DataStoreUtil {

    /**
     * The preferencesDataStore delegate keeps one DataStore per process for this file name.
     * Opening a second DataStore on the same file from elsewhere is not allowed. The name is read
     * from CyroVoCoreConfig on first access, so it must be set before init runs.
     */
    private val Context.preference: DataStore<Preferences> by preferencesDataStore(
        name = CyroVoCoreConfig.dataStoreName
    )

    /**
     * 获取 DataStore<Preferences> 实例
     * @param context 应用程序上下文
     * @return DataStore<Preferences> 实例
     */
    @JvmName("getPreferenceOf") // the getter of Context.preference has the JVM name getPreference
    private fun getPreference(context: Context): DataStore<Preferences> {
        return context.preference
    }

    // ==================== 私有属性 ====================

    private lateinit var dataStore: DataStore<Preferences>

    /**
     * 初始化 DataStore 实例
     */
    fun init(context: Context) {
        // This must run before any read, write or clear. Otherwise the lateinit access throws
        // UninitializedPropertyAccessException. A repeat call gets back the instance the delegate
        // already created.
        dataStore = getPreference(context)
    }

    // ==================== 布尔类型操作 ====================

    /**
     * 以阻塞方式写入Boolean值
     * @param key 存储键名
     * @param value 要存储的Boolean值
     */
    fun writeBooleanBlock(key: String, value: Boolean) = runBlocking(block = writeBooleanBlockAction(key, value))

    private fun writeBooleanBlockAction(key: String, value: Boolean): suspend CoroutineScope.() -> Unit = {
        writeBoolean(key, value)
    }

    /**
     * 以协程方式写入Boolean值
     * @param key 存储键名
     * @param value 要存储的Boolean值
     */
    suspend fun writeBoolean(key: String, value: Boolean) {
        // edit is an atomic read-modify-write and suspends until the change is written to disk.
        // Concurrent writes to other keys are not lost.
        dataStore.edit(writeBooleanEdit(key, value))
    }

    private fun writeBooleanEdit(key: String, value: Boolean): suspend (MutablePreferences) -> Unit = {
        it[PreferencesKeys.booleanKey(key)] = value
    }

    /**
     * 以阻塞方式读取Boolean值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Boolean值或默认值
     */
    fun readBooleanBlock(key: String, default: Boolean): Boolean =
        runBlocking(block = readBooleanBlockAction(key, default))

    private fun readBooleanBlockAction(key: String, default: Boolean): suspend CoroutineScope.() -> Boolean = {
        readBoolean(key, default)
    }

    /**
     * 以协程方式读取Boolean值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Boolean值或默认值
     */
    suspend fun readBoolean(key: String, default: Boolean): Boolean {
        // The catch sits upstream of map, so it covers only failures reading the file, not errors
        // in the mapping lambda. An IOException turns into empty preferences, so the caller gets
        // the default. Any other exception still propagates. first() takes the current snapshot
        // and stops collecting.
        return dataStore.data.catch(readBooleanCatch()).map(readBooleanMap(key, default)).first()
    }

    private fun readBooleanMap(key: String, default: Boolean): suspend (Preferences) -> Boolean = { preferences ->
        preferences[PreferencesKeys.booleanKey(key)] ?: default
    }

    private fun readBooleanCatch(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
        if (e is IOException) {
            // Emitting empty preferences instead of rethrowing lets a read failure fall back to
            // the default rather than crash the caller.
            emit(emptyPreferences())
        } else {
            // Non-IO errors are rethrown so they are not hidden behind a default value.
            throw e
        }
    }

    // ==================== 整数类型操作 ====================

    /**
     * 以阻塞方式写入Int值
     * @param key 存储键名
     * @param value 要存储的Int值
     */
    fun writeIntBlock(key: String, value: Int) = runBlocking(block = writeIntBlockAction(key, value))

    private fun writeIntBlockAction(key: String, value: Int): suspend CoroutineScope.() -> Unit = {
        writeInt(key, value)
    }

    /**
     * 以协程方式写入Int值
     * @param key 存储键名
     * @param value 要存储的Int值
     */
    suspend fun writeInt(key: String, value: Int) {
        // This is an atomic edit, the same as for Boolean. An intKey and a longKey with the same
        // name are separate typed keys.
        dataStore.edit(writeIntEdit(key, value))
    }

    private fun writeIntEdit(key: String, value: Int): suspend (MutablePreferences) -> Unit = {
        it[PreferencesKeys.intKey(key)] = value
    }

    /**
     * 以阻塞方式读取Int值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Int值或默认值
     */
    fun readIntBlock(key: String, default: Int): Int = runBlocking(block = readIntBlockAction(key, default))

    private fun readIntBlockAction(key: String, default: Int): suspend CoroutineScope.() -> Int = {
        readInt(key, default)
    }

    /**
     * 以协程方式读取Int值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Int值或默认值
     */
    suspend fun readInt(key: String, default: Int): Int {
        return readIntFlow(dataStore.data.catch(readIntCatch()), key, default).first()
    }

    /**
     * A missing key maps to default. The same fallback applies when the catch upstream replaced a
     * failed read with empty preferences.
     */
    private fun readIntFlow(data: Flow<Preferences>, key: String, default: Int) = data.map { it[PreferencesKeys.intKey(key)] ?: default }

    private fun readIntCatch(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
        if (e is IOException) {
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    // ==================== 字符串类型操作 ====================

    /**
     * 以阻塞方式写入String值
     * @param key 存储键名
     * @param value 要存储的String值
     */
    fun writeStringBlock(key: String, value: String) {
        runBlocking(block = writeStringBlockAction(key, value))
    }

    private fun writeStringBlockAction(key: String, value: String): suspend CoroutineScope.() -> Unit = {
        writeString(key, value)
    }

    /**
     * 以协程方式写入String值
     * @param key 存储键名
     * @param value 要存储的String值
     */
    suspend fun writeString(key: String, value: String) {
        dataStore.edit(writeStringEdit(key, value))
    }

    private fun writeStringEdit(key: String, value: String): suspend (MutablePreferences) -> Unit = {
        it[PreferencesKeys.stringKey(key)] = value
    }

    /**
     * 以阻塞方式读取String值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的String值或默认值
     */
    fun readStringBlock(key: String, default: String): String =
        runBlocking(block = readStringBlockAction(key, default))

    private fun readStringBlockAction(key: String, default: String): suspend CoroutineScope.() -> String = {
        readString(key, default)
    }

    /**
     * 以协程方式读取String值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的String值或默认值
     */
    suspend fun readString(key: String, default: String): String {
        // Same IOException fallback as the other readers: a failed read yields default.
        val dataFlow = dataStore.data.catch(readStringCatch())
        return readStringFlow(dataFlow, key, default).first()
    }

    /**
     * 读取String值并转换为Flow
     * @param data 数据流
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return String值或默认值的Flow
     */
    private fun readStringFlow(data: Flow<Preferences>, key: String, default: String) = data.map { it[PreferencesKeys.stringKey(key)] ?: default }

    private fun readStringCatch(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
        if (e is IOException) {
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    // ==================== 浮点类型操作 ====================

    /**
     * 以阻塞方式写入Float值
     * @param key 存储键名
     * @param value 要存储的Float值
     */
    fun writeFloatBlock(key: String, value: Float) {
        runBlocking(block = writeFloatBlockAction(key, value))
    }

    private fun writeFloatBlockAction(key: String, value: Float): suspend CoroutineScope.() -> Unit = {
        writeFloat(key, value)
    }

    /**
     * 以协程方式写入Float值
     * @param key 存储键名
     * @param value 要存储的Float值
     */
    suspend fun writeFloat(key: String, value: Float) {
        dataStore.edit(writeFloatEdit(key, value))
    }

    private fun writeFloatEdit(key: String, value: Float): suspend (MutablePreferences) -> Unit = {
        it[PreferencesKeys.floatKey(key)] = value
    }

    /**
     * 以阻塞方式读取Float值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Float值或默认值
     */
    fun readFloatBlock(key: String, default: Float): Float =
        runBlocking(block = readFloatBlockAction(key, default))

    private fun readFloatBlockAction(key: String, default: Float): suspend CoroutineScope.() -> Float = {
        readFloat(key, default)
    }

    /**
     * 以协程方式读取Float值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Float值或默认值
     */
    suspend fun readFloat(key: String, default: Float): Float {
        // The float counterpart of readInt: a missing key or failed read gives default.
        return readFloatFlow(dataStore.data.catch(readFloatCatch()), key, default).first()
    }

    private fun readFloatFlow(data: Flow<Preferences>, key: String, default: Float) = data.map { it[PreferencesKeys.floatKey(key)] ?: default }

    private fun readFloatCatch(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
        if (e is IOException) {
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    // ==================== 长整数类型操作 ====================

    /**
     * 以阻塞方式写入Long值
     * @param key 存储键名
     * @param value 要存储的Long值
     */
    fun writeLongBlock(key: String, value: Long) {
        runBlocking(block = writeLongBlockAction(key, value))
    }

    private fun writeLongBlockAction(key: String, value: Long): suspend CoroutineScope.() -> Unit = {
        writeLong(key, value)
    }

    /**
     * 以协程方式写入Long值
     * @param key 存储键名
     * @param value 要存储的Long值
     */
    suspend fun writeLong(key: String, value: Long) {
        dataStore.edit(writeLongEdit(key, value))
    }

    private fun writeLongEdit(key: String, value: Long): suspend (MutablePreferences) -> Unit = {
        it[PreferencesKeys.longKey(key)] = value
    }

    /**
     * 以阻塞方式读取Long值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Long值或默认值
     */
    fun readLongBlock(key: String, default: Long): Long =
        runBlocking(block = readLongBlockAction(key, default))

    private fun readLongBlockAction(key: String, default: Long): suspend CoroutineScope.() -> Long = {
        readLong(key, default)
    }

    /**
     * 以协程方式读取Long值
     * @param key 存储键名
     * @param default 默认值（当键不存在时返回）
     * @return 读取到的Long值或默认值
     */
    suspend fun readLong(key: String, default: Long): Long {
        // The long counterpart of readInt: a missing key or failed read gives default.
        return readLongFlow(dataStore.data.catch(readLongCatch()), key, default).first()
    }

    private fun readLongFlow(data: Flow<Preferences>, key: String, default: Long) = data.map { it[PreferencesKeys.longKey(key)] ?: default }

    private fun readLongCatch(): suspend FlowCollector<Preferences>.(Throwable) -> Unit = { e ->
        if (e is IOException) {
            emit(emptyPreferences())
        } else {
            throw e
        }
    }

    // ==================== 对象类型操作 ====================

    /**
     * 以阻塞方式写入对象（自动序列化为JSON字符串）
     * @param key 存储键名
     * @param value 要存储的对象
     */
    fun <T> writeModelBlock(key: String, value: T) {
        runBlocking(block = writeModelBlockAction(key, value))
    }

    private fun <T> writeModelBlockAction(key: String, value: T): suspend CoroutineScope.() -> Unit = {
        writeModel(key, value)
    }

    /**
     * 以协程方式写入对象（自动序列化为JSON字符串）
     * @param key 存储键名
     * @param value 要存储的对象
     */
    suspend fun <T> writeModel(key: String, value: T) {
        // The object is stored as a JSON string under a string key. readString on the same name
        // returns the raw JSON, and writeString on it overwrites the model.
        writeString(key, GsonUtils.toJson(value))
    }

    /**
     * 以阻塞方式读取对象（自动从JSON字符串反序列化）
     * @param key 存储键名
     * @param type 对象类型Class
     * @return 读取到的对象，键不存在时返回null
     */
    fun <T> readModelBlock(key: String, type: Class<T>): T =
        runBlocking(block = readModelBlockAction(key, type))

    private fun <T> readModelBlockAction(key: String, type: Class<T>): suspend CoroutineScope.() -> T = {
        readModel(key, type)
    }

    /**
     * 以协程方式读取对象（自动从JSON字符串反序列化）
     * @param key 存储键名
     * @param type 对象类型Class
     * @return 读取到的对象，键不存在时返回null
     */
    suspend fun <T> readModel(key: String, type: Class<T>): T {
        // This reads through readString, so a failed read takes the same fallback path as a
        // missing key before Gson parses the text.
        return GsonUtils.fromJson(
            readString(key, ""),
            type
        )
    }

    // ==================== 通用操作 ====================

    /**
     * 以阻塞方式清除所有偏好设置
     */
    fun clearBlock() {
        runBlocking {
            clear()
        }
    }

    /**
     * 以协程方式清除所有偏好设置
     */
    suspend fun clear() {
        // This removes every key in this DataStore file in one atomic edit, including JSON written
        // by writeModel. It does not limit itself to keys written by one caller.
        dataStore.edit(clearEdit())
    }

    private fun clearEdit(): suspend (MutablePreferences) -> Unit = {
        it.clear()
    }
}
