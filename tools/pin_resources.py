#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ holds keeps the id the first
commit's hand-written R classes gave it (src/unbuilt/java/tw/torrevex/core/R*.java).

aapt1 forces attr to type 0x01, so attrs keep their entry index under 0x7f01; anim, which the old
ids put at 0x01 too, is left unpinned. Ids must be declared in values/ (ids.xml) to be pinned.
Run from the project root after adding or removing a resource: python3 tools/pin_resources.py
"""
import glob, os, re
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, 'src/main/res')
OLD_R = os.path.join(ROOT, 'src/unbuilt/java/tw/torrevex/core')

old = {}
for path in glob.glob(os.path.join(OLD_R, 'R*.java')):
    text = open(path, encoding='utf-8').read()
    # nested classes in R.java, top-level R$x classes in R$x.java
    top = re.match(r'.*R\$(\w+)\.java$', path)
    if top:
        blocks = [(top.group(1), text)]
    else:
        blocks = re.findall(r'class (\w+) \{(.*?)\}', text, re.S)
    for typ, body in blocks:
        for name, value in re.findall(r'int (\w+) = (0x[0-9a-fA-F]+|\d+);', body):
            old[(typ, name)] = int(value, 0)

held = set()
for path in glob.glob(os.path.join(RES, 'values*/*.xml')):
    if path.endswith('public.xml'):
        continue
    for el in ET.parse(path).getroot():
        tag = el.tag
        name = el.get('name')
        if tag == 'item':
            tag = el.get('type')
        elif tag in ('string-array', 'integer-array'):
            tag = 'array'
        elif tag == 'declare-styleable':
            for attr in el:
                if ':' not in attr.get('name'):
                    held.add(('attr', attr.get('name')))
            continue
        if name:
            held.add((tag, name))
for path in glob.glob(os.path.join(RES, '*/*')):
    folder = os.path.basename(os.path.dirname(path)).split('-')[0]
    if folder != 'values':
        held.add((folder, os.path.basename(path).split('.')[0]))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by tools/pin_resources.py: the first commit\'s ids, kept -->', '<resources>']
for typ, name in sorted(held):
    value = old.get((typ, name))
    if value is None or typ == 'anim':
        continue
    if typ == 'attr':
        value = 0x7f010000 | (value & 0xffff)
    lines.append(f'    <public type="{typ}" name="{name}" id="0x{value:08x}"/>')
lines.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
print(len(lines) - 4, 'pinned')
