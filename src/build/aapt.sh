#!/usr/bin/env bash
# Build step (generate-sources): Maven puts .aar files on the classpath, where nothing loads them.
# This unpacks each aar given in $1 (a ':'-joined path list), puts its classes into target/classes,
# and runs aapt once over the app's and the libraries' resources: R for the app and each library
# package into target/gen, and target/resources.ap_ with the assets, for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../.."
target=target
mkdir -p "$target/aar" "$target/classes" "$target/gen" "$target/test-classes/com/android/tools"

res=()
packages=()
IFS=':' read -ra aars <<< "${1:-}"
for aar in "${aars[@]}"; do
    [ -f "$aar" ] || continue
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/gen" -F "$target/resources.ap_"

# The only keys that Robolectric reads from its test config.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.belvovel.drjokes
EOF
