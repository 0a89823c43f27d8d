#!/bin/bash
# Android resource step of the Maven build (no Gradle here): puts the AARs' classes on the classpath,
# runs Debian's aapt over the app's and the libraries' res/, writes R and the resource package that
# Robolectric reads through com/android/tools/test_config.properties.
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
S=(); P=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && (cd "$d" && unzip -qqo "$f"); }
done
for d in "$T"/aars/*/; do
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -qqo "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -qqo "$j"); done
  # API 29's framework lacks android:lStar, which androidx.core declares
  # and aapt 1 reads ids only as <item type="id">
  [ -f "$d/res/values/values.xml" ] && sed -i -e '/<attr name="android:lStar"\/>/d' \
    -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && P+=("$p")
done
EXTRA=$(IFS=:; echo "${P[*]}")
RES=(); [ -d "$B/src/main/res" ] && RES=(-S "$B/src/main/res")
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${S[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=com.jalravio.fashionear
P
