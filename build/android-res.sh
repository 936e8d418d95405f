#!/usr/bin/env bash
# Build step (generate-sources): puts every AAR's classes on the class path (target/classes, and the test AARs'
# in target/test-classes), prepares copies of the AAR res folders that Debian's aapt accepts, and has aapt make
# at.mivania.android.dalvorix.R, each library's R and the resource apk (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar"
extract() { # aar folder, class output folder
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
  done
}
extract "$T/aars" "$T/classes"
extract "$T/test-aars" "$T/test-classes"

# res copies that aapt v1 reads: <id name>, android:lStar, <macro> a format given to an android: attr, a fraction dimen and an @id that
# a layout defines further down are unknown to it
python3 - "$T" <<'PY'
import os, re, sys, shutil
t = sys.argv[1]
for name in sorted(os.listdir(os.path.join(t, "aars"))):
    base = os.path.join(t, "aar", name[:-4])
    src, dst = os.path.join(base, "res"), os.path.join(base, "res-aapt")
    if not os.path.isdir(src) or os.path.isdir(dst):
        continue
    macros = {}
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(os.path.join(root, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2)
    for root, _, files in os.walk(src):
        if re.search(r"-v(3[0-9])\b", os.path.basename(root)):
            continue  # folders for API 30 and later name framework resources unknown to API 29's
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            p = os.path.join(root, f)
            if not f.endswith(".xml"):
                shutil.copy(p, out)
                continue
            text = open(p, encoding="utf-8").read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            if not os.path.basename(root).startswith("values"):
                text = text.replace('"@id/', '"@+id/')
            text = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
            open(os.path.join(out, f), "w", encoding="utf-8").write(text)
PY

args=() packages=()
for d in "$T"/aar/*/; do
  [ -d "$d/res-aapt" ] && args+=(-S "$d/res-aapt")
  if [ -s "$d/R.txt" ] || [ -d "$d/res-aapt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
  fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx reads R.styleable.ColorStateListItem_android_lStar, an attr of API 31 that the API 29 framework lacks and
# the res copies drop: it reads the library's own lStar attr of the same item instead
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 sed -i -E \
  's/^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
