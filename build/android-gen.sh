#!/bin/bash
# Generates what Android's build tools would: unpacks the aars onto the class path, makes the
# R classes and the resource table with aapt, compiles the AIDL files, and writes Robolectric's
# test_config.properties. Called by Maven (generate-sources) with the build directory.
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
mkdir -p "$OUT/classes" "$OUT/generated-sources/r" "$OUT/generated-sources/aidl" "$OUT/test-classes/com/android/tools"

RES_ARGS=(-S src/main/res)
PACKAGES=(com.ad.lib com.tencent.tmsecure.dksdk)
for aar in "$OUT"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$OUT/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$OUT/classes"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES+=("$pkg")
  # androidx resources clash with the support library's; their R classes are still made
  if [ -d "$dir/res" ] && [[ "$name" != androidx.* ]]; then RES_ARGS+=(-S "$dir/res"); fi
done

aapt package -f -m -M "$MANIFEST" "${RES_ARGS[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"

if [ -d stubs/aidl ]; then
  echo 'package android.net; parcelable Uri;' > "$OUT/Uri.aidl"
  mkdir -p "$OUT/aidl-include/android/net" && mv "$OUT/Uri.aidl" "$OUT/aidl-include/android/net/"
  find stubs/aidl -name '*.aidl' | while read -r f; do
    grep -q '^ *parcelable ' "$f" && continue
    aidl -Istubs/aidl -I"$OUT/aidl-include" -o"$OUT/generated-sources/aidl" "$f"
  done
fi

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$(realpath "$MANIFEST")
android_custom_package=com.fg.health
PROPS
