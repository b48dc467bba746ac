#!/usr/bin/env python3
"""Makes the unpacked AARs' res/ folders readable for Debian's aapt (framework API 29).

Usage: patch_aar_res.py target/aar

- drops qualifier folders of API 30 and later (-v30 ... -v39), which use newer framework names;
- drops android:lStar (API 31) values; the styleables name an app attr android_lStar instead;
- writes <id name=".."/> as <item type="id" name=".."/>;
- inlines every <macro> into its @macro/ uses;
- turns percentage <dimen>s into <fraction>s (and their @dimen/ uses into @fraction/);
- drops format= from android:* attrs inside <declare-styleable>;
- declares in values/ the ids that are referred to (@id/x) and only made by @+id in a layout,
  which aapt may read after the reference.
"""
import os
import re
import shutil
import sys

root = sys.argv[1]
res_dirs = sorted(os.path.join(root, d, 'res') for d in os.listdir(root)
                  if os.path.isdir(os.path.join(root, d, 'res')))

for res in res_dirs:
    for d in os.listdir(res):
        if re.search(r'-v3\d(-|$)', d):
            shutil.rmtree(os.path.join(res, d))


def xml_files(res):
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                yield os.path.join(folder, f)


texts = {}
for res in res_dirs:
    for path in xml_files(res):
        with open(path, encoding='utf-8') as f:
            texts[path] = f.read()

macros = {}
fractions = set()
for path, text in texts.items():
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
        macros[name] = value.strip()
    for name in re.findall(r'<dimen name="([^"]+)">[^<]*%</dimen>', text):
        fractions.add(name)

defined = set()
referred = {}
for path, text in texts.items():
    # The styleables keep an lStar entry (the libraries' code reads its index); it is the app's
    # own attr, declared once below, since the framework aapt knows has none.
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar"/>', text)
    text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    text = re.sub(r'@dimen/([\w.]+)', lambda m: ('@fraction/' if m.group(1) in fractions else '@dimen/') + m.group(1), text)
    text = re.sub(r'(<attr name="android:\w+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*"\s+(name="android:\w+")', r'<attr \1', text)
    texts[path] = text
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)
    for a, b in re.findall(r'<item (?:type="id" name="([\w.]+)"|name="([\w.]+)" type="id")', text):
        defined.add(a or b)
    res = path[:path.index(os.sep + 'res' + os.sep) + 4]
    for name in re.findall(r'@id/([\w.]+)', text):
        referred.setdefault(name, res)

os.makedirs(os.path.join(res_dirs[0], 'values'), exist_ok=True)
with open(os.path.join(res_dirs[0], 'values', 'aapt_lstar.xml'), 'w', encoding='utf-8') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <attr name="android_lStar" format="float"/>\n</resources>\n')

by_res = {}
for name, res in referred.items():
    if name not in defined:
        by_res.setdefault(res, []).append(name)
for res, names in by_res.items():
    os.makedirs(os.path.join(res, 'values'), exist_ok=True)
    with open(os.path.join(res, 'values', 'aapt_ids.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for name in sorted(names):
            f.write('    <item type="id" name="%s"/>\n' % name)
        f.write('</resources>\n')
