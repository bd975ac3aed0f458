/*
 * Shim for androidx.datastore:datastore-preferences-core 1.0.0's PreferencesFactory, the
 * @JvmName("PreferencesFactory") facade of emptyPreferences() and mutablePreferencesOf().
 * Kotlin does not resolve a file facade by its class name, so lib_core's
 * PreferencesFactory.createEmpty() calls only compile against a real class of this name.
 * Compiled into the build's classes, it comes before the library jar on the class path, so it
 * also serves the library's own calls (PreferencesSerializer uses createMutable). The methods do
 * what the library's do (checked with javap): createEmpty gives a frozen, empty
 * MutablePreferences; createMutable an unfrozen one holding the pairs.
 */
package androidx.datastore.preferences.core;

import java.util.LinkedHashMap;

public final class PreferencesFactory {

    private PreferencesFactory() {
    }

    public static Preferences createEmpty() {
        return new MutablePreferences(new LinkedHashMap<>(), true);
    }

    public static MutablePreferences createMutable(Preferences.Pair<?>... pairs) {
        MutablePreferences preferences = new MutablePreferences(new LinkedHashMap<>(), false);
        preferences.putAll(pairs);
        return preferences;
    }
}
