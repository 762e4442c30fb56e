#!/usr/bin/env bash
# Run by Maven in generate-sources: generates the date tables, puts the support library AARs'
# classes on the class path (target/classes) and runs Debian's aapt, which writes the R classes
# and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars

# The Arabic and Chinese date tables are too large for git, so they are generated here.
if [ ! -f $target/generated-assets/lunar/e2l/2091-2100.txt ]; then
    java -cp $target/build-lib/icu4j.jar build-tools/DateTables.java $target/generated-assets
fi

# Maven puts no AAR on a class path: unpack each AAR, then its classes into the output folder.
mkdir -p $target/classes
if [ ! -f $target/aar-classes.done ]; then
    for aar in $target/aar-files/*.aar; do
        name=$(basename "$aar" .aar)
        mkdir -p $aars/$name && (cd $aars/$name && jar xf "../../../$aar")
    done
    for jar in $aars/*/classes.jar $aars/*/libs/*.jar; do
        [ -f "$jar" ] && (cd $target/classes && jar xf "../../$jar")
    done
    rm -rf $target/classes/META-INF
    touch $target/aar-classes.done
fi

res=()
packages=()
for dir in $aars/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
    fi
done

mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -A src/main/assets -A $target/generated-assets \
    -J $target/generated-sources/r -F $target/resources.ap_
