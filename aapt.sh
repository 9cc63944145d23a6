#!/bin/sh
# Run by pom.xml (exec-maven-plugin, phase generate-sources) in the project folder, after
# maven-dependency-plugin copied the AARs to target/aar (main) and target/test-aar (test only).
set -e
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd target
mkdir -p classes test-classes/com/android/tools generated-sources/r
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d && (cd $d && jar xf ../../$a)
  # AAR code goes into target/classes, which is on both the compile and the test class path.
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then (cd classes && jar xf ../$j); fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1)"
done
# Test-only AARs (androidx.test:monitor from Robolectric): their code goes into target/test-classes.
for a in test-aar/*.aar; do
  if [ -f $a ]; then (cd test-classes && jar xf ../$a classes.jar && jar xf classes.jar && rm classes.jar); fi
done
# One aapt run over app + library resources (app first, libraries as overlays): writes R.java for
# the app package and for every library package, and the resource apk that Robolectric loads.
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
# Robolectric (RobolectricTestRunner) reads this file from the test class path.
cat > test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/resources.ap_
android_custom_package=com.zennolix.nqvault.applockscreen
EOP
