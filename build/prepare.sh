#!/bin/bash
# Build step run by Maven (generate-sources): filters the sources, unpacks the AARs, runs aapt,
# writes BuildConfig and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
t=target; out=$t/generated-sources/r; mkdir -p $out $t/classes
python3 build/filter.py excluded-sources.txt src/main/java $t/src/main/java
res=(); pk=()
for f in $t/aars/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  # Kotlin finds an AAR's top-level functions (e.g. androidx.core.os.bundleOf) through its module file.
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $t/classes 2>/dev/null || true; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 build/fixres.py $t/aars
pk+=(com.sylara.core com.sylara.navigation com.sylara.shell com.sylara.unauthenticated)
extra=$(IFS=:; echo "${pk[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $out -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $out/com/sylara/app
cat > $out/com/sylara/app/BuildConfig.java <<J
package com.sylara.app;

public final class BuildConfig {
  public static final boolean DEBUG = $DEBUG;
  public static final String APPLICATION_ID = "com.sylara.app";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "$VERSION_NAME";
  public static final int VERSION_CODE = $VERSION_CODE;
  public static final boolean TEST_BUILD = $TEST_BUILD;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean FABRIC_ENABLED = false;
}
J
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sylara.app
P
