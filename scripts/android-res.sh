#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that Maven copied into target/aars
# (their classes into target/classes, their res/ for aapt), runs aapt to make R for the app and
# every library package, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1 target=$2
aars=$target/aars unpacked=$target/aar-unpacked classes=$target/classes gen=$target/generated-sources/aapt
mkdir -p "$unpacked" "$classes" "$gen"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir=$unpacked/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'; done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" ${extra:+--extra-packages "$extra"} "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] && unzip -qo "$aar" classes.jar -d "$target/test-aar" && unzip -qo "$target/test-aar/classes.jar" -d "$target/test-aar/classes"
done
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.dq.annliyuan
CONF
