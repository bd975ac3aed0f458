/*
 * Shim for androidx.datastore:datastore-preferences-core 1.0.0's PreferencesKeys, the
 * @JvmName("PreferencesKeys") facade of its intPreferencesKey..stringSetPreferencesKey functions.
 * Kotlin does not resolve a file facade by its class name, so lib_core's PreferencesKeys.xxxKey(name)
 * calls only compile against a real class of this name. Compiled into the build's classes, it
 * comes before the library jar on the class path, so it also serves the library's own calls
 * (PreferencesSerializer and SharedPreferencesMigration use every key kind here). Each method does
 * what the library's does (checked with javap): it returns new Preferences.Key<>(name).
 */
package androidx.datastore.preferences.core;

import java.util.Set;

public final class PreferencesKeys {

    private PreferencesKeys() {
    }

    public static Preferences.Key<Integer> intKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Double> doubleKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<String> stringKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Boolean> booleanKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Float> floatKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Long> longKey(String name) {
        return new Preferences.Key<>(name);
    }

    public static Preferences.Key<Set<String>> stringSetKey(String name) {
        return new Preferences.Key<>(name);
    }
}
