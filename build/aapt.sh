#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each one that the pom copied to target/aars and puts its classes
# into the output directory. Then compiles src/main/res with every unpacked library's res (target/aars/*) against Debian's framework-res.apk:
# R classes for the app and each library, the resource APK, and the test config that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res) pkgs=()
mkdir -p target/classes
for aar in target/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../${aar##*/}")
    # aapt 1 knows no <id> tag of aapt 2 (such ids become <item type="id">), nor android:lStar of API 31
    # (dropped; the R fields below alias it to the library's own lStar); it takes no format on a framework
    # attribute, and no @id that a layout defines further down.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=\("[^"]*"\)[^>]*\/>/<item type="id" name=\1\/>/g' \
        -e '/<attr name="android:lStar"\/>/d' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && jar xf "../../$j"); done
  fi
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r target/test-config/com/android/tools
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} -F target/resources.ap_
find target/generated-sources/r -name R.java -exec sed -i \
  's/\(public static final int ColorStateListItem_lStar = \([^;]*\);\)/\1 public static final int ColorStateListItem_android_lStar = \2;/' {} +
cat > target/test-config/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=pl.velvono.screenshotassistant
CFG
