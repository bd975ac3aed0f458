/*
 * Decides whether the app runs on an emulator by testing a few system properties and Build fields
 * against known emulator values. readSysProperty collects one "name=value" entry per match,
 * returns whether there was any, and hands the joined entries to the callback. Properties are read
 * through getProperty, which reaches SystemProperties by reflection. Three helpers lower-case a
 * value and test it by equality, prefix or substring. One shared instance comes from
 * getSingleInstance.
 */
package com.jalnotra.loveplatform.utils.checkemulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 模拟器检测：读取系统属性和 Build 字段，发现模拟器特征时回调其信息
 */
public class EmulatorCheckUtil {

	/**
	 * volatile makes a thread that skips the lock see the instance fully built by the thread that
	 * created it.
	 */
	private static volatile EmulatorCheckUtil singleInstance;

	private EmulatorCheckUtil() {
	}

	public static EmulatorCheckUtil getSingleInstance() {
		if (singleInstance == null) {
			synchronized (EmulatorCheckUtil.class) {
				// Checked again under the lock because another thread may have created the
				// instance between the first test and taking the lock.
				if (singleInstance == null) {
					singleInstance = new EmulatorCheckUtil();
				}
			}
		}
		return singleInstance;
	}

	/**
	 * Each system property or Build field that only emulators report counts as one hit; any hit
	 * makes this return true, and the callback (when given) receives the hits, joined by ";".
	 */
	public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
		// Entries keep their order of checking. For example, a model of "Android SDK built for
		// x86" adds "MODEL=Android SDK built for x86", and two hits reach the callback as "A;B".
		List<String> hits = new ArrayList<>();

		// goldfish / ranchu are the Android emulator kernels, vbox86 is Genymotion (VirtualBox)
		String hardware = getProperty("ro.hardware");
		if (matches(hardware, "goldfish", "ranchu", "vbox86")) {
			hits.add("ro.hardware=" + hardware);
		}
		// An exact "1" is required; an unreadable property comes back as "" and counts as no hit.
		if ("1".equals(getProperty("ro.kernel.qemu"))) {
			hits.add("ro.kernel.qemu=1");
		}
		String flavor = getProperty("ro.build.flavor");
		if (startsWith(flavor, "vbox", "sdk_gphone", "sdk_phone")) {
			hits.add("ro.build.flavor=" + flavor);
		}
		if (matches(Build.HARDWARE, "goldfish", "ranchu", "vbox86")) {
			hits.add("HARDWARE=" + Build.HARDWARE);
		}
		if (startsWith(Build.FINGERPRINT, "generic", "unknown")) {
			hits.add("FINGERPRINT=" + Build.FINGERPRINT);
		}
		if (contains(Build.MODEL, "google_sdk", "emulator", "android sdk built for")) {
			hits.add("MODEL=" + Build.MODEL);
		}
		if (contains(Build.MANUFACTURER, "genymotion")) {
			hits.add("MANUFACTURER=" + Build.MANUFACTURER);
		}
		if (startsWith(Build.PRODUCT, "sdk", "google_sdk", "vbox86p", "emulator", "simulator")) {
			hits.add("PRODUCT=" + Build.PRODUCT);
		}

		if (hits.isEmpty()) {
			return false;
		}
		if (callback != null) {
			// The callback runs only when something matched, once per check, and with all hits in
			// one string.
			callback.findEmulator(TextUtils.join(";", hits));
		}
		return true;
	}

	/**
	 * android.os.SystemProperties is hidden, so it is read by reflection; an empty string when it
	 * cannot be read.
	 */
	@SuppressLint("PrivateApi")
	private String getProperty(String key) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class);
			Object value = get.invoke(null, key);
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Only the value is lower-cased, with Locale.ROOT so the result does not depend on the device
	 * language. Candidates here and in the two helpers below must therefore be written in lower
	 * case, and an empty or null value never matches.
	 */
	private static boolean matches(String value, String... candidates) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		String lower = value.toLowerCase(Locale.ROOT);
		for (String candidate : candidates) {
			if (lower.equals(candidate)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prefix test. For example, a fingerprint "generic_x86/sdk/..." lower-cases to a string that
	 * starts with "generic" and counts.
	 */
	private static boolean startsWith(String value, String... prefixes) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		String lower = value.toLowerCase(Locale.ROOT);
		for (String prefix : prefixes) {
			if (lower.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Substring test. For example, "Genymotion" lower-cases to "genymotion" and matches anywhere
	 * in the value.
	 */
	private static boolean contains(String value, String... parts) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		String lower = value.toLowerCase(Locale.ROOT);
		for (String part : parts) {
			if (lower.contains(part)) {
				return true;
			}
		}
		return false;
	}
}
