#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars: unpacks each AAR's
# classes into target/classes and links the app's res/ with the AARs' res/ through Debian's aapt,
# which writes R.java for the app and for every library package, and target/resources.ap_ that
# Robolectric loads.
set -euo pipefail
T=target X=target/aar FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/generated-sources/r" "$T/aapt-ids"
mkdir -p "$X" "$T/classes" "$T/generated-sources/r" "$T/aapt-ids/values"
S=() P=()
for aar in "$T"/aars/*.aar; do
  d="$X/$(basename "$aar" .aar)"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor <attr format=".." name="android:..">.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    S+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# Every library id declared up front, as some AARs use an id before they declare it.
{ echo '<resources>'; cat "$X"/*/R.txt | awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' | sort -u; echo '</resources>'; } > "$T/aapt-ids/values/ids.xml"
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -S "$T/aapt-ids" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
