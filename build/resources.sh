#!/usr/bin/env bash
# The Android part of the build that Maven can't do: it unpacks the AARs that
# dependency:build-classpath listed (their classes.jar into the class path),
# links the app's resources and theirs with Debian's aapt into R.java and
# target/resources.ap_ (with the assets), and tells Robolectric where that apk is.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
res=() packages=() assets=()

# unpack <list of AARs> <class folder>
unpack() {
    local aar dir
    for aar in $(tr ':' ' ' < "$1"); do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" "$2"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
}
unpack target/aars.txt target/classes
unpack target/test-aars.txt target/test-classes

for dir in src/main/assets src/test/assets; do
    [ -d "$dir" ] && assets+=(-A "$dir")
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" "${assets[@]}" \
    -J target/generated-sources/r -F target/resources.ap_
echo "android_resource_apk=$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties
