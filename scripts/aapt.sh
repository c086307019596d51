#!/usr/bin/env bash
# Builds R classes and the resource package with Debian's aapt (v1), for Maven's generate-sources.
# $1: the build folder. Each AAR in <build>/aar-files is unpacked: its classes go to <build>/classes,
# its res joins the aapt call as an overlay, its package is added to --extra-packages.
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/aar" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
res_args=()
packages=()
for aar in "$OUT"/aar-files/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$OUT/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$OUT/classes" -x 'META-INF/*' 2>/dev/null
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$OUT/classes" -x 'META-INF/*' 2>/dev/null
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 knows no <id name="x"/> in values: write it as an item of type id
    grep -rl '<id name=' "$dir/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' || true
    res_args+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra="$(IFS=:; echo "${packages[*]}")"
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -F "$OUT/resources.ap_" -J "$OUT/generated-sources/r"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=com.pelvevik.qnclzs
PROPS
