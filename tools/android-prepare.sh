#!/usr/bin/env bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class path, rewrites their
# resources for Debian's API 29 aapt, generates R for the app's and the AARs' packages, and writes
# Robolectric's test_config.properties. Usage: tools/android-prepare.sh <build dir>
set -euo pipefail
out=$(cd "$1" && pwd)
root=$(pwd)
mkdir -p "$out/classes" "$out/aars" "$out/aar-res" "$out/generated-sources/r" "$out/test-config/com/android/tools"
packages=()
resdirs=()
for f in "$out"/aar-files/*.aar; do
  aar="$out/aars/$(basename "$f" .aar)"
  sum=$(md5sum < "$f")
  if [ "$(cat "$aar/.stamp" 2>/dev/null)" != "$sum" ]; then
    rm -rf "$aar" "$out/aar-res/$(basename "$aar")" "$out/aar-res/$(basename "$aar").unzipped"
    unzip -qo "$f" -d "$aar" && echo "$sum" > "$aar/.stamp"
  fi
  name=$(basename "$aar")
  if [ -f "$aar/classes.jar" ] && [ ! -f "$out/aar-res/$name.unzipped" ]; then
    unzip -qo "$aar/classes.jar" -d "$out/classes" -x 'META-INF/*'
    unzip -qo "$aar/classes.jar" 'META-INF/*.kotlin_module' -d "$out/classes" 2>/dev/null || true
    for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$out/classes" -x 'META-INF/*'; done
    touch "$out/aar-res/$name.unzipped"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    dst="$out/aar-res/$name"
    if [ ! -d "$dst" ]; then
      cp -r "$aar/res" "$dst"
      find "$dst" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dst" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    resdirs+=(-S "$dst")
  fi
done
own="com.example.kwmodulesearch:com.quarinex.kwmoduleshare:com.quarinex.kwmodulepopshop:com.quarinex.kwmoduleai:com.quarinex.appcashier:com.quarinex.moduleupdate:com.welvarex.liveness:com.quarinex.hhc"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.quarinex.socialeb$' | paste -sd: -)
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra:$own" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.quarinex.socialeb
PROPS
