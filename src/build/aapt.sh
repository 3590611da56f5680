#!/bin/sh
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied every AAR into target/aars/.
# Needs Debian's packages aapt, android-framework-res and unzip.
# 0. unpacks the AARs; 1. extracts their classes.jar (and libs/*.jar) into target/classes, so javac and the tests
# see them; 2. compiles app + library res with aapt into target/resources.apk and R.java for the app package,
# plus small R classes for the other app packages and every library package; 3. writes Robolectric's
# com/android/tools/test_config.properties.
set -eu
B=${1:-target}                                  # project.build.directory
B=$(cd "$B" && pwd)
APP_PACKAGES="com.ixmedex:com.garsavia:com.renvoro:com.belrotor:com.zalrevio:com.commonwiget:com.mobile.commonlibrary"   # extra packages that get an R class
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$B/classes" "$B/generated-sources/r" "$B/test-classes/com/android/tools"

# 0. unpack each AAR (a zip) into target/aars/<name>/
for a in "$B"/aars/*.aar; do
  d="${a%.aar}"; [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
# aapt 1 (Android 10) does not take two things newer AARs write in res/values*/values*.xml:
#  - a format on a framework attr inside declare-styleable (constraintlayout 2.x:
#    <attr format="float" name="android:alpha"/>): drop the format, it is only a reference;
#  - the short tag <id name="x"/> (seen in lifecycle 2.3+, savedstate 1.1+, activity 1.6): write <item type="id" name="x"/>.
for v in "$B"/aars/*/res/values*/values*.xml; do
  [ -f "$v" ] && sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
                           -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$v"
done

# 1. library classes
for j in "$B"/aars/*/classes.jar "$B"/aars/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"
done

# 2. resources: app res first (wins), then each library's res as an overlay.
# aapt 1 takes no forward reference to an id (@id/x above the @+id/x that makes it; material >= 1.3
# layouts have them): declare every @+id once in a values file of its own, passed as the last overlay.
mkdir -p "$B/aapt-ids/values"
{ echo '<resources>'
  grep -rhoIE '@\+id/[A-Za-z0-9_]+' src/main/res "$B"/aars/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$B/aapt-ids/values/ids.xml"
# Old support-library AARs (package android.support.*, e.g. what arouter-api was built against) give
# classes only: their res clash with androidx.core's ("already defined with incompatible format").
LIB_PACKAGES=
set --
for d in "$B"/aars/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  case "$pkg" in android.support.*) continue ;; esac
  LIB_PACKAGES="$LIB_PACKAGES:$pkg"
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
done
set -- "$@" -S "$B/aapt-ids"
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
rm -rf "$B/generated-sources/r"; mkdir -p "$B/generated-sources/r"
# Android 10's framework-res does not know android:usesPermissionFlags (API 31): aapt gets the manifest without
# it; Robolectric reads src/main/AndroidManifest.xml itself (step 3).
mkdir -p "$B/aapt-manifest"
sed 's/ android:usesPermissionFlags="[^"]*"//' src/main/AndroidManifest.xml > "$B/aapt-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$B/aapt-manifest/AndroidManifest.xml" -S src/main/res "$@" \
  -I "$FRAMEWORK" \
  -J "$B/generated-sources/r" -F "$B/resources.apk"

# R for the other packages (the app's extra ones and every library's): all resources live in one table, so each
# of them only subclasses the app's R classes (aapt --extra-packages would write a full copy per package:
# ~2 MB of source each, ~25 s more of aapt and javac for ~50 packages). Library bytecode reads e.g.
# androidx.appcompat.R$attr.actionBarSize, which the JVM resolves through the superclass.
R_APP="$B/generated-sources/r/$(echo "$APP_PACKAGE" | tr . /)/R.java"
sed -i 's/public static final class /public static class /' "$R_APP"
KINDS=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$R_APP")
for pkg in $(echo "$APP_PACKAGES$LIB_PACKAGES" | tr ':' '\n' | sort -u); do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  f="$B/generated-sources/r/$(echo "$pkg" | tr . /)/R.java"; mkdir -p "${f%/R.java}"
  { echo "package $pkg;"
    echo "public final class R {"
    echo "    private R() {}"
    for k in $KINDS; do echo "    public static final class $k extends $APP_PACKAGE.R.$k {}"; done
    echo "}"; } > "$f"
done

# 3. Robolectric binary-resources config
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
EOP
