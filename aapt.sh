#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar-files,
# puts their classes on the class paths, compiles and links all resources with aapt2 against the
# framework given as $1, and writes R.java for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
rm -rf $t/aar $t/aapt $t/generated-sources/r
mkdir -p $t/aapt/flat $t/generated-sources/r $t/classes $t/test-classes

overlays=()
libs=()
for scope in compile runtime provided test; do
    [ -d $t/aar-files/$scope ] || continue
    classes=$t/classes
    [ $scope = test ] && classes=$t/test-classes
    for aar in $t/aar-files/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$t/aar/$name
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $classes -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o $t/aapt/flat/$name.flata
            overlays+=(-R $t/aapt/flat/$name.flata)
        fi
        [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && libs+=("$dir")
    done
done

aapt2 compile --dir src/main/res -o $t/aapt/flat/app.flata
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o $t/aapt/resources.ap_ -I "$framework" --manifest src/main/AndroidManifest.xml \
    "${overlays[@]}" -R $t/aapt/flat/app.flata --auto-add-overlay "${assets[@]}" \
    --java $t/generated-sources/r --output-text-symbols $t/aapt/R.txt

# Each library's R holds the symbols of its own R.txt, with the final ids of the app's R.txt.
for dir in "${libs[@]}"; do
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [ "$pkg" != com.in.nird ] || continue
    out=$t/generated-sources/r/${pkg//.//}
    mkdir -p "$out"
    awk -v pkg="$pkg" -f r-class.awk $t/aapt/R.txt "$dir/R.txt" > "$out/R.java"
done
