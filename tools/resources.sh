#!/usr/bin/env bash
# Build step run by pom.xml (maven-antrun-plugin): unpacks the AAR libraries that Maven copied to
# target/aars, puts their classes on the class path, and compiles src/main/res with every AAR's res
# through Debian's aapt into the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m --relative-to=. "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/gen-r"
mkdir -p "$T/aar" "$T/gen-r" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
packages=()
unpack() { # $1 = aar, $2 = where its classes go
  local name dir pkg
  name=$(basename "$1" .aar)
  dir="$T/aar/$name"
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 wants <item type="id"> where newer AARs write <id>
    grep -rlE '<id name=' "$dir/res" --include='*.xml' | while read -r f; do
      sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
    done || true
    # nor does it know android:lStar (API 31), which androidx.core 1.7+ names
    grep -rl 'android:lStar' "$dir/res" --include='*.xml' | while read -r f; do
      sed -i -E '/android:lStar/d' "$f"
    done || true
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  return 0
}
for a in "$T"/aars/main/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes"; done
for a in "$T"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done

# R for each package that the code uses (imported, named in full, or its own package's R unqualified)
# and that has no R.java in the first commit
own=$(cd src/main/java && find . -name R.java | sed 's#^\./##; s#/R\.java$##; s#/#.#g')
imported=$(python3 - <<'PY'
import os, re
TYPES = r'(?:layout|id|style|string|drawable|color|anim|animator|dimen|mipmap|array|raw|xml|attr|styleable|bool|integer|menu|plurals|font|interpolator)'
found = set()
for top in ('src/main/java', 'stubs'):
    for root, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            text = open(os.path.join(root, f), encoding='utf-8', errors='ignore').read()
            found.update(re.findall(r'^import\s+((?:[A-Za-z_]\w*\.)+)R(?:\.\w+)?;?\s*$', text, re.M))
            found.update(re.findall(r'\b((?:[a-z_]\w*\.)+)R\.' + TYPES + r'\.', text))
            m = re.search(r'^package\s+([\w.]+)', text, re.M)
            if m and re.search(r'(?<![\w.])R\.' + TYPES + r'\.', text) and not re.search(r'^import\s+[\w.]+\.R;', text, re.M):
                found.add(m.group(1) + '.')
for p in sorted(found):
    if p.rstrip('.') != 'android':
        print(p.rstrip('.'))
PY
)
for p in $imported; do
  echo "$own" | grep -qx "$p" || packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

dirs=()
for ((i=1; i<${#res_args[@]}; i+=2)); do dirs+=("${res_args[$i]}"); done
python3 tools/public_xml.py src/main/res "${dirs[@]}"

assets_args=()
[ -d src/main/assets ] && [ -z "${NO_ASSETS:-}" ] && assets_args=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK" -J "$T/gen-r" -F "$T/resources.ap_" --extra-packages "$extra"

# the first commit's R.java files stay: drop what aapt made for their packages
for p in $own; do rm -f "$T/gen-r/${p//.//}/R.java"; done

assets=src/main/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$assets
android_custom_package=com.milavan.cs.global.es
PROPS
