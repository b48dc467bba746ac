#!/usr/bin/env python3
"""Writes the plain placeholder art in src/main/res/drawable: one solid shape per image.

Usage: python3 tools/placeholder_png.py name:shape:RRGGBB[:WxH] ...
shape is one of: box (filled rectangle), round (filled circle), ring (frame 3px wide),
key (rounded keycap). Icons are white so that the code's tints colour them; art drawn untinted
gets its own colour.
"""
import os, struct, sys, zlib

OUT = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'src/main/res/drawable')


def inside(shape, x, y, w, h):
    if shape == 'box':
        return True
    if shape == 'round':
        return (x - w / 2 + .5) ** 2 + (y - h / 2 + .5) ** 2 <= (min(w, h) / 2 - 1) ** 2
    if shape == 'ring':
        return x < 3 or y < 3 or x >= w - 3 or y >= h - 3
    if shape == 'key':
        r = min(w, h) // 5
        cx = min(max(x, r + 2), w - r - 3)
        cy = min(max(y, r + 2), h - r - 3)
        return 2 <= x < w - 2 and 2 <= y < h - 2 and (x - cx) ** 2 + (y - cy) ** 2 <= r * r
    raise SystemExit('unknown shape ' + shape)


def png(path, shape, rgb, w, h):
    r, g, b = bytes.fromhex(rgb)
    rows = b''.join(b'\0' + b''.join(bytes((r, g, b, 255)) if inside(shape, x, y, w, h) else b'\0\0\0\0'
                                    for x in range(w)) for y in range(h))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


for spec in sys.argv[1:]:
    parts = spec.split(':')
    name, shape, rgb = parts[:3]
    w, h = map(int, parts[3].split('x')) if len(parts) > 3 else (48, 48)
    png(os.path.join(OUT, name + '.png'), shape, rgb, w, h)
