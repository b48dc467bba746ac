#!/usr/bin/env python3
"""Writes the engine's dictionary assets into src/main/assets/ from data.py.

Usage: python3 tools/dictgen/gen.py [ASSETS_DIR]
Standard library only. Output is deterministic (same input -> same bytes,
except the two SQLite files, which are rebuilt from scratch each run).
Then run tools/dictgen/check.py to re-read the files the way the Java
readers do.
"""
import os
import sqlite3
import struct
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import data  # noqa: E402

HERE = os.path.dirname(os.path.abspath(__file__))
DEFAULT_OUT = os.path.normpath(os.path.join(HERE, "..", "..", "src", "main", "assets"))

BPMF_FIRST = 0x3105          # ㄅ; letters are U+3105..U+3129 (37 letters)
TONES = {"ˊ": 2, "ˇ": 3, "ˋ": 4, "˙": 5}
SUG_FIRST, SUG_LAST = 0x4E00, 0x9FFF   # phrases_sug.idx covers this block
USER_DB_VERSION = 2026020301   # DictionaryHelper.databaseVersions[3]
EMOJI_DB_VERSION = 2023090101  # DictionaryHelper.databaseVersions[2]


# ---------------------------------------------------------------- syllables
def symbol_to_index(ch):
    """WordComposer.symbolToIndex."""
    if ch == " ":
        return 42
    return {"ˇ": 39, "ˊ": 38, "ˋ": 40, "˙": 41}.get(ch, None) or \
        (ord(ch) - 12548 if 1 <= ord(ch) - 12548 <= 37 else -1)


def encode(reading):
    """Dictionary.encodePhonetic, except that a reading without a tone mark
    (first tone) gets tone code 1, exactly what encodePhonetic gives for the
    same syllable typed with a trailing space."""
    code, tone = 0, 1
    for ch in reading:
        if ch in TONES:
            tone = TONES[ch]
            continue
        i = ord(ch) - 12548
        if 1 <= i <= 21:
            code |= i << 9
        elif 22 <= i <= 34:
            code |= (i - 21) << 3
        elif 35 <= i <= 37:
            code |= (i - 34) << 7
        else:
            raise ValueError("bad symbol %r in %r" % (ch, reading))
    return code | tone


def first_letter(reading):
    return reading[0]


def xform(ch):
    """Inverse of the reader's ((c ^ 0x3021) + 9876) & 0xffff."""
    v = ((ord(ch) - 9876) & 0xFFFF) ^ 0x3021
    if v == 0:
        raise ValueError("char %r would be stored as the terminator" % ch)
    return v


# ---------------------------------------------------------------- parsing
def parse_words():
    out = []
    for line in data.WORDS.strip().splitlines():
        ch, reading, lp = line.split()
        out.append((ch, reading, float(lp)))
    keys = [(c, r) for c, r, _ in out]
    assert len(keys) == len(set(keys)), "duplicate (char, reading)"
    # words.tab is read front to back as the default suggestion list
    # (SuggestedWordList), so it is sorted by probability, most likely first.
    out.sort(key=lambda e: (-e[2], e[0], e[1]))
    return out


def parse_phrases(words):
    known = {(c, r) for c, r, _ in words}
    out = []
    for line in data.PHRASES.strip().splitlines():
        parts = line.split()
        phrase, readings, lp = parts[0], parts[1:-1], float(parts[-1])
        assert len(phrase) == len(readings), line
        assert 2 <= len(phrase) <= 8, line
        for c, r in zip(phrase, readings):
            assert (c, r) in known, "reading %s %s of %s not in WORDS" % (c, r, phrase)
        out.append((phrase, readings, lp))
    return out


# ---------------------------------------------------------------- words.*
def build_words(words):
    """words.tab: 2-byte header, then per entry {char, short code, float}.
    words.idx: 37 x {short firstByLetter, short firstSyllable}; short S;
    S x {short toneless code, short firstEntry}; short N;
    N x short entry ids grouped by syllable; N x short entry ids grouped by
    first letter (initial-only input)."""
    n = len(words)
    assert n < 0x10000
    tab = bytearray(2)
    for ch, reading, lp in words:
        tab += struct.pack("<HHf", ord(ch), encode(reading), lp)

    def letter_of(i):
        return ord(first_letter(words[i][1])) - BPMF_FIRST

    # syllable table: grouped by first letter, then by code
    syl_of = [encode(r) & ~7 for _, r, _ in words]
    syllables = sorted(set(syl_of), key=lambda s: (letter_k_of_code(s), s))
    by_syllable, syl_first = [], []
    for s in syllables:
        syl_first.append(len(by_syllable))
        by_syllable += [i for i in range(n) if syl_of[i] == s]   # prob order

    by_letter, letter_first, letter_syl_first = [], [], []
    for k in range(37):
        letter_first.append(len(by_letter))
        by_letter += [i for i in range(n) if letter_of(i) == k]
        firsts = [j for j, s in enumerate(syllables) if letter_k_of_code(s) >= k]
        letter_syl_first.append(firsts[0] if firsts else len(syllables))

    idx = bytearray()
    for k in range(37):
        idx += struct.pack("<HH", letter_first[k], letter_syl_first[k])
    idx += struct.pack("<H", len(syllables))
    for s, f in zip(syllables, syl_first):
        idx += struct.pack("<HH", s, f)
    idx += struct.pack("<H", n)
    idx += struct.pack("<%dH" % n, *by_syllable)
    idx += struct.pack("<%dH" % n, *by_letter)
    # Dictionary.querySystemWord's scan for the last letter (ㄩ) also compares
    # the record just past the syllable table, i.e. {N, first by-syllable id},
    # as if N were a syllable code. Make sure N can never equal a toneless
    # query: its decoded form must carry a tone mark (or be empty).
    assert (n & 7) in (2, 3, 4, 5) or n & ~7 == 0, \
        "N=%d would read as a toneless syllable; add or drop a word" % n
    return bytes(tab), bytes(idx)


def letter_k_of_code(code):
    if code >> 9:
        return (code >> 9) - 1
    if (code >> 7) & 3:
        return (code >> 7 & 3) + 34 - 1
    return (code >> 3 & 0xF) + 21 - 1


# ---------------------------------------------------------------- phrases.*
class Node:
    def __init__(self, sym):
        self.sym = sym
        self.children = {}
        self.entries = []
        self.off = -1


def build_phrases(phrases):
    """phrases.idx: 6-byte header, 37 root records {int firstChild,
    int lastChild} at 6 + 8*(symbolToIndex(first symbol)-1), then 17-byte
    nodes {byte symbolIndex, int firstChild, int lastChild, int firstEntry,
    int lastEntry}; siblings contiguous and sorted; -1 = none; 'last' offsets
    are inclusive. A node at depth d (d >= 1) holds the (d+1)-syllable phrases
    whose syllables start with the symbols on its path.
    phrases.tab: per entry n x transformed char, n x short code, float."""
    roots = [Node(k + 1) for k in range(37)]
    for phrase, readings, lp in phrases:
        syms = [symbol_to_index(r[0]) for r in readings]
        node = roots[syms[0] - 1]
        for s in syms[1:]:
            node = node.children.setdefault(s, Node(s))
        node.entries.append((phrase, readings, lp))

    tab = bytearray()
    entry_range = {}
    # lay out entries: walk nodes in a fixed order
    def walk(node):
        for s in sorted(node.children):
            child = node.children[s]
            if child.entries:
                child.entries.sort(key=lambda e: (-e[2], e[0]))
                first = len(tab)
                for phrase, readings, lp in child.entries:
                    last = len(tab)
                    for ch in phrase:
                        tab.extend(struct.pack("<H", xform(ch)))
                    for r in readings:
                        tab.extend(struct.pack("<H", encode(r)))
                    tab.extend(struct.pack("<f", lp))
                entry_range[id(child)] = (first, last)
            walk(child)
    for r in roots:
        walk(r)

    # lay out nodes breadth-first so that siblings are contiguous
    NODE = 17
    pos = 6 + 37 * 8
    queue = list(roots)
    order = []
    while queue:
        node = queue.pop(0)
        kids = [node.children[s] for s in sorted(node.children)]
        for kid in kids:
            kid.off = pos
            pos += NODE
            order.append(kid)
        queue += kids

    idx = bytearray(pos)
    for k, r in enumerate(roots):
        kids = [r.children[s] for s in sorted(r.children)]
        a, b = (kids[0].off, kids[-1].off) if kids else (-1, -1)
        struct.pack_into("<ii", idx, 6 + 8 * k, a, b)
    for node in order:
        kids = [node.children[s] for s in sorted(node.children)]
        a, b = (kids[0].off, kids[-1].off) if kids else (-1, -1)
        e0, e1 = entry_range.get(id(node), (-1, -1))
        struct.pack_into("<biiii", idx, node.off, node.sym, a, b, e0, e1)
    return bytes(tab), bytes(idx)


# ---------------------------------------------------------------- phrases_sug.*
def build_suggestions(words, phrases):
    """phrases_sug.idx: 6-byte header, then per char c in U+4E00..U+9FFF at
    6 + 6*(c - 0x4E00): {int block offset in .tab or -1, short reading code of
    the char's most likely reading or 0}.
    phrases_sug.tab block: short count; if count > 1, count x int absolute
    offsets of the strings, sorted by (first char + string) in Java String
    order; then the strings in preference order, each: transformed chars
    (first char omitted), short 0, float logProb (the reader skips these
    4 bytes: it steps by 2*len + 6)."""
    sug = {}
    for phrase, readings, lp in phrases:
        d = sug.setdefault(phrase[0], {})
        d[phrase[1:]] = max(lp, d.get(phrase[1:], -1e9))
    for line in data.SUGGESTIONS.strip().splitlines():
        first, rest, lp = line.split()
        d = sug.setdefault(first, {})
        d[rest] = max(float(lp), d.get(rest, -1e9))

    tab = bytearray()
    block_of = {}
    for first in sorted(sug):
        items = sorted(sug[first].items(), key=lambda kv: (-kv[1], kv[0]))
        count = len(items)
        start = len(tab)
        block_of[first] = start
        tab += struct.pack("<H", count)
        slots_at = len(tab)
        if count > 1:
            tab += bytes(4 * count)
        str_off = {}
        for rest, lp in items:
            assert rest, "empty continuation"
            str_off[rest] = len(tab)
            for ch in rest:
                tab += struct.pack("<H", xform(ch))
            tab += struct.pack("<Hf", 0, lp)
        if count > 1:
            def java_key(s):
                return (first + s).encode("utf-16-be")
            for i, rest in enumerate(sorted(str_off, key=java_key)):
                struct.pack_into("<i", tab, slots_at + 4 * i, str_off[rest])

    best = {}
    for ch, reading, lp in words:        # sorted by prob, so first wins
        best.setdefault(ch, encode(reading))
    count = SUG_LAST - SUG_FIRST + 1
    idx = bytearray(6 + 6 * count)
    for i in range(count):
        c = chr(SUG_FIRST + i)
        struct.pack_into("<iH", idx, 6 + 6 * i, block_of.get(c, -1), best.get(c, 0))
    return bytes(tab), bytes(idx), sug


# ---------------------------------------------------------------- English
def eng_code(ch):
    if "A" <= ch <= "Z":
        return ord(ch) - 64
    if "a" <= ch <= "z":
        return ord(ch) - 70
    return {" ": 53, "-": 54, "'": 55, "/": 56, "_": 57, '"': 58, "(": 59,
            ")": 60, "*": 61, ".": 62, "#": 63}[ch]


def pack6(word):
    bits = "".join(format(eng_code(c), "06b") for c in word)
    bits += "0" * (-len(bits) % 8)
    return bytes(int(bits[i:i + 8], 2) for i in range(0, len(bits), 8))


def char_to_index(c):
    if "a" <= c <= "z":
        return ord(c) - 97
    if "0" <= c <= "9":
        return ord(c) - 48 + 26
    return -1


def build_english(words):
    """engdict.tab: words packed 6 bits per char (MSB first, byte aligned,
    zero padding). engdict1.idx: 6-byte header, int start offset per word id.
    engdict2.idx: 6-byte header (zero: a query starting with a non-alphanumeric
    char makes the reader use node 0, whose 'child count' byte is then 0),
    36 x int root node offsets (a-z, 0-9), then nodes {byte key = charToIndex+1,
    byte childCount, childCount x int child offsets, short wordCount,
    wordCount x short word ids in preference order}, for prefixes of length 1..4."""
    for w in words:
        assert all(char_to_index(c) >= 0 for c in w.lower()), w
        assert len(w) >= 2, w    # one-letter queries never reach the files
    tab, idx1 = bytearray(), bytearray(6)
    for w in words:
        idx1 += struct.pack("<i", len(tab))
        tab += pack6(w)

    # prefix -> word ids (in list order)
    prefixes = {}
    for wid, w in enumerate(words):
        lw = w.lower()
        for L in range(1, min(4, len(lw)) + 1):
            prefixes.setdefault(lw[:L], []).append(wid)

    idx2 = bytearray(6 + 36 * 4)
    offsets = {}

    def emit(prefix):
        kids = sorted({p for p in prefixes if len(p) == len(prefix) + 1 and p.startswith(prefix)},
                      key=lambda p: char_to_index(p[-1]))
        assert len(kids) < 128
        me = len(idx2)
        offsets[prefix] = me
        ids = prefixes.get(prefix, [])
        idx2.extend(struct.pack("<bb", char_to_index(prefix[-1]) + 1, len(kids)))
        slots = len(idx2)
        idx2.extend(bytes(4 * len(kids)))
        idx2.extend(struct.pack("<H", len(ids)))
        idx2.extend(struct.pack("<%dH" % len(ids), *ids))
        for i, k in enumerate(kids):
            struct.pack_into("<i", idx2, slots + 4 * i, emit(k))
        return me

    for i in range(36):
        c = chr(97 + i) if i < 26 else chr(48 + i - 26)
        off = emit(c)     # letters without words get an empty node
        struct.pack_into("<i", idx2, 6 + 4 * i, off)
    return bytes(tab), bytes(idx1), bytes(idx2)


# ---------------------------------------------------------------- SQLite
def user_db_sql():
    s = ["CREATE TABLE user_word (word TEXT, icmcvwsn TEXT, time_grid INTEGER, usage_cnt INTEGER)",
         "CREATE TABLE user_phrase (phrase TEXT, time_grid INTEGER, usage_cnt INTEGER, type TEXT)"]
    for n in range(2, 9):
        cols = ", ".join("i%d TEXT, m%d TEXT, v%d TEXT, s%d TEXT" % (k, k, k, k) for k in range(1, n + 1))
        s.append("CREATE TABLE user_phrase_%d (phrase TEXT, time_grid INTEGER, usage_cnt INTEGER, %s, type TEXT)"
                 % (n, cols))
    # the next four are exactly DictionaryInfo.DatabaseHelper.onUpgrade's
    s += ["CREATE TABLE user_english_word (word TEXT, time_grid INTEGER, usage_cnt INTEGER)",
          "CREATE TABLE user_emoji_v15 (id INTEGER, time_grid INTEGER, usage_cnt INTEGER)",
          "CREATE TABLE user_shortcuts (id INTEGER PRIMARY KEY AUTOINCREMENT, seq INTEGER NOT NULL, shortcut TEXT NOT NULL)",
          "CREATE INDEX idx_user_shortcuts_seq ON user_shortcuts(seq)"]
    return s


def write_db(path, statements, version, rows=()):
    if os.path.exists(path):
        os.remove(path)
    con = sqlite3.connect(path)
    con.execute("PRAGMA journal_mode=DELETE")
    con.execute("PRAGMA page_size=1024")
    for st in statements:
        con.execute(st)
    for sql, args in rows:
        con.execute(sql, args)
    con.execute("PRAGMA user_version=%d" % version)
    con.commit()
    con.execute("VACUUM")
    con.close()


def build_emoji_db(path):
    stmts = ["CREATE TABLE emoji_v15 (id INTEGER PRIMARY KEY, category INTEGER NOT NULL, "
             "emoji TEXT NOT NULL, description TEXT)",
             "CREATE INDEX idx_emoji_v15_category ON emoji_v15(category, id)"]
    rows = [("INSERT INTO emoji_v15 VALUES (?,?,?,?)", (i + 1, cat, e, d))
            for i, (cat, e, d) in enumerate(data.EMOJI)]
    write_db(path, stmts, EMOJI_DB_VERSION, rows)


# ---------------------------------------------------------------- main
def main():
    out = sys.argv[1] if len(sys.argv) > 1 else DEFAULT_OUT
    os.makedirs(out, exist_ok=True)
    words = parse_words()
    phrases = parse_phrases(words)
    files = {}
    files["words.tab"], files["words.idx"] = build_words(words)
    files["phrases.tab"], files["phrases.idx"] = build_phrases(phrases)
    files["phrases_sug.tab"], files["phrases_sug.idx"], _ = build_suggestions(words, phrases)
    files["engdict.tab"], files["engdict1.idx"], files["engdict2.idx"] = build_english(data.ENGLISH)
    files["chinese_map.txt"] = b"\xff\xfe" + "".join(data.T2S).encode("utf-16-le")
    for name, blob in files.items():
        with open(os.path.join(out, name), "wb") as f:
            f.write(blob)
    write_db(os.path.join(out, "user_words_phrases.db"), user_db_sql(), USER_DB_VERSION)
    build_emoji_db(os.path.join(out, "emoji_v15.db"))
    for name in sorted(os.listdir(out)):
        print("%-24s %8d" % (name, os.path.getsize(os.path.join(out, name))))


if __name__ == "__main__":
    main()
