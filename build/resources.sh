#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that Maven copied to target/aar and
# target/test-aar, jetifies the onboarding library, then has aapt make R and target/resources.ap_.
set -euo pipefail
t=target
for aar in $t/aar/*.aar $t/test-aar/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aars/$n; out=$t/classes
  case "$aar" in $t/test-aar/*) out=$t/test-aar-classes;; esac
  [ -d "$d" ] && continue
  case "$n" in onboarder-*) java -cp "$JETIFIER_CP" build/Jetify.java "$aar" "$t/$n.aar"; aar=$t/$n.aar;; esac
  mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi; done
  # aapt v1 does not know AAPT2's <id name="x"/> shorthand
  if [ -d "$d/res" ]; then grep -rl '<id name=' "$d/res" || true; fi | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
done
res=(); packages=()
for d in $t/aars/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res"); packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
