#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res/ for aapt) and runs Debian's aapt,
# which writes R for the app and the libraries and the resources apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
X=$T/aars/x
rm -rf "$X" && mkdir -p "$X" $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
unpack() { # aar, classes dir
  local d=$X/$(basename "$1" .aar)
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  local p; p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
  return 0
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra" "${assets[@]}" -S src/main/res "${res[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.le.xuanyuantong
P
