#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that a first-commit R.java names and that
src/main/res or an AAR's res defines keeps the numeric id that R.java gives it (but attrs and
anims, see below).
Called by tools/resources.sh with the res folders (src/main/res first)."""
import glob, os, re, sys, xml.etree.ElementTree as ET

own_res, res_dirs = sys.argv[1], sys.argv[1:]
pinned = {}
for path in glob.glob('src/main/java/**/R.java', recursive=True):
    kind = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'public static final int (\w+) = (\d+);', line)
        # Debian's aapt 1 insists that attr be the first type (0x7f01), where R.java has anim;
        # so attrs and anims take the ids that aapt gives them
        if m and kind and kind not in ('styleable', 'attr', 'anim'):
            pinned[(kind, m.group(1))] = int(m.group(2))

defined = set()
VALUE_TYPES = {'string', 'color', 'dimen', 'style', 'attr', 'bool', 'integer', 'array', 'plurals',
               'drawable', 'id', 'fraction'}
for res in res_dirs:
    for sub in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        kind = sub.split('-')[0]
        folder = os.path.join(res, sub)
        for name in os.listdir(folder):
            if kind != 'values':
                defined.add((kind, name.split('.')[0]))
                continue
            if name == 'public.xml' or not name.endswith('.xml'):
                continue
            try:
                root = ET.parse(os.path.join(folder, name)).getroot()
            except ET.ParseError:
                continue
            for el in root.iter():
                n = el.get('name')
                if not n:
                    continue
                t = el.tag
                if t == 'item' and el.get('type'):
                    t = el.get('type')
                elif t in ('string-array', 'integer-array'):
                    t = 'array'
                elif t == 'declare-styleable':
                    continue
                elif t == 'attr' or (t == 'enum' or t == 'flag'):
                    t = 'attr' if t == 'attr' else 'id'
                if t in VALUE_TYPES:
                    defined.add((t, n.replace('.', '_')))
            # a layout's or menu's @+id/... defines an id too
        if kind in ('layout', 'menu', 'xml'):
            for name in os.listdir(folder):
                try:
                    text = open(os.path.join(folder, name), encoding='utf-8').read()
                except (UnicodeDecodeError, IsADirectoryError):
                    continue
                for n in re.findall(r'@\+id/(\w+)', text):
                    defined.add(('id', n))

# names as written in res (dots in styles) for the public entries
styles = {}
for res in res_dirs:
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        for n in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding='utf-8').read()):
            styles[n.replace('.', '_')] = n

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Made by tools/public_xml.py at each build: the first commit\'s R.java ids, pinned. -->',
         '<resources>']
for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
    if (kind, name) in defined:
        shown = styles.get(name, name) if kind == 'style' else name
        lines.append(f'    <public type="{kind}" name="{shown}" id="0x{value:08x}" />')
# aapt 1 takes a public id only where a values file defines it, not a layout's @+id
for (kind, name), value in sorted(pinned.items(), key=lambda kv: kv[1]):
    if kind == 'id' and (kind, name) in defined:
        lines.append(f'    <item type="id" name="{name}" />')
lines.append('</resources>')
out = os.path.join(own_res, 'values', 'public.xml')
os.makedirs(os.path.dirname(out), exist_ok=True)
text = '\n'.join(lines) + '\n'
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    tmp = out + '.%d.tmp' % os.getpid()
    with open(tmp, 'w', encoding='utf-8') as f:
        f.write(text)
    os.replace(tmp, out)
