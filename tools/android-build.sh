#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, where compile
# and test see them; their resources, the app's and stubs/' go to Debian's aapt, which writes R for
# xmax.wikilib, com.imagine and each AAR's package, and the resource APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
root=$PWD
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/classes target/generated-sources/r
res=(-S src/main/res -S stubs/res)
packages=com.imagine
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$root/$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd target/classes && jar xf "$root/$dir/classes.jar")
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/wikilib.ap_ --extra-packages "$packages"
