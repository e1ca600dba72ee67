#!/bin/sh
# Runs Debian's aapt v1 over the app's res and every unpacked AAR's res: R classes for the app's packages and
# each AAR package, the resource package Robolectric loads, and Robolectric's test_config.properties.
set -e
root=$(cd .. && pwd)
aars=$root/aars/target
res=""
for d in "$aars"/unpacked/*/res; do [ -d "$d" ] && res="$res -S $d"; done
pkgs="com.garrilix.common:com.common.withdraw:com.garrilix.common_ui:com.example.library_mvvm:androidx.databinding.library"
pkgs="$pkgs:$(grep -v '^com.garrilix.feed$' "$aars/packages.txt" | sort -u | tr '\n' ':' | sed 's/:$//')"
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$pkgs"
# The dropped android:lStar (see aars/unpack.sh) leaves androidx code without ColorStateListItem_android_lStar:
# alias it to the app attribute lStar, which no colour list sets either.
find target/generated-sources/r -name R.java -exec sed -i \
  "s/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/" {} +
cat > target/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/target/resources.ap_
android_custom_package=com.garrilix.feed
CFG
