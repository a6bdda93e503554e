#!/usr/bin/env bash
# Unzips the AARs that maven-dependency-plugin copied to target/aars: their classes go where
# javac and surefire already look (target/classes; androidx.test monitor's to target/test-classes),
# their res go to Debian's aapt with the app's and the stand-ins' res. aapt writes an R class for
# the app, baselib and each library package, and the resource apk Robolectric reads.
set -euo pipefail
target=$1
base=$2
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
resargs=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && resargs+=(-S "$base/stubs/res")
packages=com.synevia.baselib
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  dest="$target/classes"
  [ "$(basename "$aar")" = test-monitor.aar ] && dest="$target/test-classes"
  if [ ! -f "$dir.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*' >/dev/null
    touch "$dir.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resargs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" \
  -A "$base/src/main/assets" -I "$fw" -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.synevia.phnixhome
EOT
