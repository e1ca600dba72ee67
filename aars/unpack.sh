#!/bin/sh
# Unpacks each AAR under target/aar: its classes (and libs/*.jar) into target/classes, its res and manifest under
# target/unpacked/<name>/, with the two fixes Debian's aapt v1 needs; lists every AAR package in target/packages.txt.
set -e
cd target
[ -f unpacked.done ] && exit 0
rm -rf unpacked classes && mkdir -p unpacked classes
: > packages.txt
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d classes
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} +
  fi
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> packages.txt
done
touch unpacked.done
