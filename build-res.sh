#!/usr/bin/env bash
# Build step (called by the pom): puts each AAR's classes on the class path (target/classes)
# and links the app's resources with the AARs' into R classes and a resource APK for Robolectric.
set -euo pipefail
t=$1; gen=$t/generated-sources
rm -rf "$t/maven-status" "$t/classes" "$t/kotlin-classes" "$t/kotlin-test-classes"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen/r"
res=(-S src/main/res); pkgs=ucux.core:ucux.live:ucux.frame
for a in "$t"/aar/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*.kotlin_module'
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen/r" -F "$t/resources.apk" \
  --extra-packages "$pkgs"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=ucux.app
P
