#!/bin/bash
# Run by Maven (generate-sources) after it copies the AARs to target/aar. Maven puts no AAR on a class path, so
# this unpacks each one and adds its classes to target/classes. Then Debian's aapt links the app's resources with
# the libraries' and writes R for the app and for each library package to target/generated-sources/r, and the
# resource package that Robolectric reads to target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes generated-sources/r
resources=()
packages=()
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 rejects three forms that newer library resources use.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' \
      -e 's#"@id/#"@+id/#g' {} +
    resources+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resources[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
