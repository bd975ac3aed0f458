#!/usr/bin/env bash
# Android step of the Maven build (exec-maven-plugin, phase generate-sources).
# In : target/aar/main.list, target/aar/test.list (AAR paths, ':'-separated, from dependency:build-classpath)
# Out: target/classes           <- classes of every compile/provided-scope AAR (classes.jar + libs/*.jar)
#      target/test-classes      <- classes of test-only AARs (androidx.test:monitor, ...)
#      target/resources.ap_     <- aapt v1 resource apk (Robolectric binary resources)
#      target/generated-sources/r/<pkg>/R.java for the app, EXTRA_PACKAGES and every AAR with resources
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK_RES:?}" "${APP_PACKAGE:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found (apt-get install -y android-framework-res)" >&2; exit 1; }

W=$TARGET/aar
X=$W/x
GEN=$TARGET/generated-sources/r
rm -rf "$X" "$GEN" "$TARGET/classes/META-INF/services" "$TARGET/test-classes/META-INF/services"
mkdir -p "$X" "$GEN" "$TARGET/classes/META-INF" "$TARGET/test-classes/META-INF"

list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN < <(list "$W/main.list")
mapfile -t ALL < <(list "$W/test.list")

# classes.jar (+ libs/*.jar) into a class dir, without META-INF except: *.kotlin_module, kept under
# unique names (two AARs may ship the same name; losing one hides its top-level functions from kotlinc),
# and services files, appended.
unpack_classes() { # <unpacked-aar-dir> <class-dir> <unique-name>
  local j m entries
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    entries=$(unzip -Z1 "$j")
    if grep -q '^META-INF/' <<< "$entries"; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; else unzip -qo "$j" -d "$2"; fi
    for m in $(grep '^META-INF/.*\.kotlin_module$' <<< "$entries" || true); do
      unzip -p "$j" "$m" > "$2/META-INF/$3.$(basename "$m")"
    done
    for m in $(grep '^META-INF/services/.' <<< "$entries" || true); do   # merge, don't overwrite
      mkdir -p "$2/META-INF/services"; { unzip -p "$j" "$m"; echo; } >> "$2/$m"
    done
  done
}

# The three text fixes that aapt v1 needs on AAR res (perl: several elements may share one line).
fix_res() { # <res-dir>
  # 1. <id name="x"/> (values, aapt2 syntax) -> <item type="id" name="x"/>
  # 2. no format= on <attr name="android:..."/> (re-declaring a framework attr inside declare-styleable)
  find "$1" -path '*/values*/*.xml' -exec perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*>)}{ my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
  ' {} +
  # 3. forward references "@id/x" -> "@+id/x" in layouts and xml
  find "$1" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
}

RES=(-S "$BASEDIR/src/main/res")        # own res first: the left-most -S wins
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS+=(-A "$BASEDIR/src/main/assets")
PKGS=($EXTRA_PACKAGES)
n=0
for aar in "${MAIN[@]}"; do
  n=$((n + 1)); name=$(basename "$aar" .aar); d=$X/$(printf %02d $n)-$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$TARGET/classes" "$name"
  case $name in refresh-layout-kernel-*)   # its bytecode names android.support.*: point it at androidx
    unzip -Z1 "$d/classes.jar" | grep '\.class$' | xargs python3 "$BASEDIR/support-to-androidx.py" "$TARGET/classes" ;;
  esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then fix_res "$d/res"; RES+=(-S "$d/res"); fi
  [ -d "$d/assets" ] && ASSETS+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then   # the AAR's classes read <its package>.R
    PKGS+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "${ALL[@]}"; do       # test-only AARs: classes only
  printf '%s\n' "${MAIN[@]}" | grep -qxF -- "$aar" && continue
  name=$(basename "$aar" .aar); d=$X/test-$name
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$TARGET/test-classes" "$name"
done

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES" \
  "${RES[@]}" "${ASSETS[@]}" -J "$GEN" -F "$TARGET/resources.ap_"

# -m puts R.java under the package dir (without -m this aapt writes it flat, and --extra-packages
# overwrites it). Other packages get a stub whose nested classes extend the app's: javac and kotlinc
# resolve R.x.y through the superclass, and so does the JVM for the libraries' getstatic.
# (Plain alternative: --extra-packages p1:p2:... = a full 2 MB copy per package, about +6 s of javac.)
app_r=$GEN/${APP_PACKAGE//.//}/R.java
[ -f "$app_r" ] || { echo "aapt made no $app_r" >&2; exit 1; }
perl -pi -e 's/^    public static final class (\w+) \{/    public static class $1 {/' "$app_r"
types=$(sed -n 's/^    public static class \([a-z0-9_]*\) {.*/\1/p' "$app_r")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  [ "$p" = "$APP_PACKAGE" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $APP_PACKAGE.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
echo "[android] $n AARs, $(( ${#RES[@]} / 2 )) res dirs, R for: $APP_PACKAGE $(printf '%s ' "${PKGS[@]}" | tr ' ' '\n' | sort -u | tr '\n' ' ')"
