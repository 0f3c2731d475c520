#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aar and target/aar-test,
# makes R with Debian's aapt from the app's and the AARs' resources, and writes the
# test_config.properties through which Robolectric finds the app's resources.
# Usage (from the project's root): sh build/android-resources.sh [aapt] [framework-res.apk]
set -e
AAPT=${1:-aapt}
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T=$PWD/target
MANIFEST=$PWD/src/main/AndroidManifest.xml

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-x"
res_args=""
packages=""
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    touch "$dir"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages${packages:+:}$pkg"
  fi
done
for aar in "$T"/aar-test/*.aar; do
  [ -e "$aar" ] || continue
  tmp="$T/aar-x/test-$(basename "$aar" .aar)"
  mkdir -p "$tmp"
  unzip -q -o "$aar" 'classes.jar' -d "$tmp" 2>/dev/null || true
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -x 'META-INF/*' -d "$T/test-classes"
done

assets=""
[ -d "$PWD/src/main/assets" ] && assets="-A $PWD/src/main/assets"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -S "$PWD/src/main/res" $res_args $assets \
  --extra-packages "$packages" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=com.briletix.weike
EOF
