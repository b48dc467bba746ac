#!/usr/bin/env python3
"""Writes the placeholder key sounds in src/main/res/raw: a short sine tone each, so every
sound is told apart by its pitch. Usage: python3 tools/placeholder_wav.py name:hertz ..."""
import math, os, struct, sys, wave

OUT = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'src/main/res/raw')
os.makedirs(OUT, exist_ok=True)
RATE = 8000
for spec in sys.argv[1:]:
    name, hertz = spec.split(':')
    frames = int(RATE * 0.03)
    with wave.open(os.path.join(OUT, name + '.wav'), 'wb') as out:
        out.setnchannels(1)
        out.setsampwidth(2)
        out.setframerate(RATE)
        out.writeframes(b''.join(struct.pack('<h', int(8000 * math.sin(2 * math.pi * float(hertz) * i / RATE)
                                                       * (1 - i / frames))) for i in range(frames)))
