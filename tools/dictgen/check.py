#!/usr/bin/env python3
"""Re-reads the generated assets the way the Java readers do and checks the
main lookups. Each function below is a line-by-line port of the Java method
named in its docstring (offsets, & 0xffff, inclusive/exclusive ends, char
transform), so a pass here means the byte layout matches those readers.

Usage: python3 tools/dictgen/check.py [ASSETS_DIR]   (exit status 1 on failure)
"""
import os
import re
import shutil
import sqlite3
import struct
import sys
import tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
ROOT = os.path.normpath(os.path.join(HERE, "..", ".."))
ASSETS = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "src", "main", "assets")
TONE_MARKS = " ˊˇˋ˙"


class Buf:
    """MappedByteBuffer, LITTLE_ENDIAN, absolute gets with Java's bounds check."""

    def __init__(self, path):
        with open(path, "rb") as f:
            self.b = f.read()

    def _get(self, fmt, off):
        n = struct.calcsize(fmt)
        if off < 0 or off > len(self.b) - n:
            raise IndexError("read %d bytes at %d, limit %d" % (n, off, len(self.b)))
        return struct.unpack_from("<" + fmt, self.b, off)[0]

    def get(self, off): return self._get("b", off)
    def getShort(self, off): return self._get("h", off)
    def getChar(self, off): return self._get("H", off)
    def getInt(self, off): return self._get("i", off)
    def getFloat(self, off): return self._get("f", off)


def jdiv(a, b):
    """Java int division (truncates toward zero)."""
    q = abs(a) // abs(b)
    return q if (a >= 0) == (b > 0) else -q


def short(v):
    v &= 0xFFFF
    return v - 0x10000 if v & 0x8000 else v


# ------------------------------------------------------------ Dictionary.java
def symbolToIndex(c):
    """WordComposer.symbolToIndex"""
    if c == " ":
        return 42
    o = ord(c)
    if o == 711: return 39
    if o == 714: return 38
    if o == 715: return 40
    if o == 729: return 41
    i = o - 12548
    return i if 1 <= i <= 37 else -1


def decodePhonetic(code):
    """Dictionary.decodePhonetic(short)"""
    code = short(code)
    r = ""
    if code >> 9 != 0:
        r += chr((code >> 9) + 12548)
    if code >> 7 & 3:
        r += chr((code >> 7 & 3) + 12582)
    if code >> 3 & 0xF:
        r += chr((code >> 3 & 0xF) + 12569)
    t = {2: 714, 3: 711, 4: 715, 5: 729}.get(code & 7, 0)
    if t:
        r += chr(t)
    return r


def encodePhonetic(s):
    """Dictionary.encodePhonetic"""
    code = 0
    final = 0
    for ch in s:
        o = ord(ch)
        if o == 32: c = 42
        elif o == 711: c = 39
        elif o == 714: c = 38
        elif o == 715: c = 40
        elif o == 729: c = 41
        else:
            c = o - 12548
            if c < 1 or c > 37:
                c = -1
        tmp = 0
        if c <= 21:
            tmp = short(c << 9)
        elif c <= 34:
            tmp = short((c - 21) << 3)
        elif c <= 37:
            tmp = short((c - 34) << 7)
        else:
            final = {38: 2, 39: 3, 40: 4, 41: 5, 42: 1}.get(c, final)
        code = short(code | tmp)
    return short(code | final)


class Dict:
    def __init__(self, d):
        self.wordsTab = Buf(os.path.join(d, "words.tab"))
        self.wordsIdx = Buf(os.path.join(d, "words.idx"))
        self.phrasesTab = Buf(os.path.join(d, "phrases.tab"))
        self.phrasesIdx = Buf(os.path.join(d, "phrases.idx"))
        self.phrasesSugTab = Buf(os.path.join(d, "phrases_sug.tab"))
        self.phrasesSugIdx = Buf(os.path.join(d, "phrases_sug.idx"))

    # addCandidate/addUniqueCandidate on a plain list: no duplicates
    @staticmethod
    def addCandidate(lst, word, syllable, logProb):
        if any(w == word for w, _, _ in lst):
            return False
        lst.append((word, syllable, logProb))
        return True

    def systemWordCursor(self, lst, maxCount, offset, end, tone):
        """SystemWordCursor.fill, driven by CandidateList.get until isAfterLast."""
        matchCount = 0
        while not (offset >= end or matchCount >= maxCount):
            ok = False
            while offset < end:
                e = (self.wordsIdx.getShort(offset) & 0xFFFF) * 8
                word = chr(self.wordsTab.getChar(e + 2))
                code = decodePhonetic(self.wordsTab.getShort(e + 4) & 0xFFFF)
                lp = self.wordsTab.getFloat(e + 6)
                if tone is None:
                    ok = self.addCandidate(lst, word, code, lp)
                else:
                    t = code[-1]
                    if (tone == " " and t not in "ˊˇˋ˙") or tone == t:
                        ok = self.addCandidate(lst, word, code, lp)
                if ok:
                    matchCount += 1
                    break
                offset += 2
            if not ok:
                offset = end
        return lst

    def querySingleWord(self, phonetic, maxCount):
        """Dictionary.querySingleWord (maxCount 1: inline loop; else cursor)."""
        lst = []
        uw = (self.wordsIdx.getShort(148) & 0xFFFF) * 4
        su = self.wordsIdx.getShort(uw + 150) & 0xFFFF
        userWordsSUP = su * 2 + (uw + 152)
        first = phonetic[0]
        firstIndex = ord(first) - 12549
        firstSPW = self.wordsIdx.getShort(firstIndex * 4) & 0xFFFF
        if firstIndex < 36:
            su = self.wordsIdx.getShort((ord(first) - 12548) * 4) & 0xFFFF
        spw = None
        if len(phonetic) > 1:
            spw = phonetic[-1]
            if spw not in TONE_MARKS:
                spw = None
        start = firstSPW * 2 + userWordsSUP
        end = su * 2 + userWordsSUP
        if maxCount == 1:
            for w in range(start, end, 2):
                e = (self.wordsIdx.getShort(w) & 0xFFFF) * 8
                word = chr(self.wordsTab.getChar(e + 2))
                syl = decodePhonetic(self.wordsTab.getShort(e + 4) & 0xFFFF)
                lp = self.wordsTab.getFloat(e + 6)
                if spw is None or (spw == " " and syl[-1] not in "ˊˇˋ˙") or spw == syl[-1]:
                    self.addCandidate(lst, word, syl, lp)
                    if len(lst) >= maxCount:
                        return lst
            return lst
        return self.systemWordCursor(lst, maxCount, start, end, spw)

    def querySystemWord(self, phoneticIn, maxCount):
        """Dictionary.querySystemWord"""
        lst = []
        syl = phoneticIn
        tone = phoneticIn[-1]
        if tone in TONE_MARKS:
            syl = phoneticIn[:-1]
        else:
            tone = None
        S = self.wordsIdx.getShort(148) & 0xFFFF
        tableSize = S * 4
        tree = tableSize + 150
        after = self.wordsIdx.getShort(tree) & 0xFFFF
        sup = tableSize + 152
        first = phoneticIn[0]
        k = ord(first) - 12549
        target = self.wordsIdx.getShort(k * 4 + 2) & 0xFFFF
        if k < 36:
            S = self.wordsIdx.getShort((ord(first) - 12548) * 4 + 2) & 0xFFFF  # scaledOffset
        maxExp = S * 4 + 150
        exp = target * 4 + 150
        while exp <= maxExp:
            if decodePhonetic(self.wordsIdx.getShort(exp) & 0xFFFF) == syl:
                tsup = self.wordsIdx.getShort(exp + 2) & 0xFFFF
                if exp + 4 < tree:
                    after = self.wordsIdx.getShort(exp + 6) & 0xFFFF
                start = tsup * 2 + sup
                end = after * 2 + sup
                if maxCount > 1:
                    return self.systemWordCursor(lst, maxCount, start, end, tone)
                for w in range(start, end, 2):
                    e = (self.wordsIdx.getShort(w) & 0xFFFF) * 8
                    s = decodePhonetic(self.wordsTab.getShort(e + 4) & 0xFFFF)
                    lp = self.wordsTab.getFloat(e + 6)
                    if tone is None or (tone == " " and s[-1] not in "ˊˇˋ˙") or tone == s[-1]:
                        self.addCandidate(lst, chr(self.wordsTab.getChar(e + 2)), s, lp)
                    if len(lst) >= maxCount:
                        return lst
                return lst
            exp += 4
        return lst

    def queryWord(self, keys, maxCount=3):
        """Dictionary.queryWord (without the fixed 姊/西/思 entries)."""
        if len(keys) == 1:
            return self.querySingleWord(keys, maxCount)
        if len(keys) == 2 and "ㄅ" <= keys[0] <= "ㄒ" and keys[1] in TONE_MARKS:
            return self.querySingleWord(keys, maxCount)
        return self.querySystemWord(keys, maxCount)

    def locatePhraseTabPosition(self, syllables):
        """Dictionary.locatePhraseTabPosition"""
        arr = [-1, -1, -1, -1]
        idx = self.phrasesIdx
        size = len(syllables)
        indexStart = (symbolToIndex(syllables[0][0]) - 1) * 8
        lo = idx.getInt(indexStart + 6)
        hi = idx.getInt(indexStart + 10)
        m = 0
        i = 1
        while i < size:
            if lo == -1:
                return arr
            index = symbolToIndex(syllables[i][0])
            advanced = False
            while True:
                m = jdiv(jdiv(hi - lo, 17), 2) * 17 + lo
                code = idx.get(m)
                if index == code:
                    if i >= size - 1:
                        arr[0] = 1
                        arr[1] = m
                        arr[2] = idx.getInt(m + 9)
                        arr[3] = idx.getInt(m + 13)
                        return arr
                    lo = idx.getInt(m + 1)
                    hi = idx.getInt(m + 5)
                    i += 1
                    advanced = True
                    break
                if index > code:
                    m += 17
                    lo = m
                else:
                    m -= 17
                    hi = m
                if not lo <= hi:
                    break
            if not advanced:
                return arr
        arr[0] = 1
        arr[1] = m
        arr[2] = idx.getInt(m + 9)
        arr[3] = idx.getInt(m + 13)
        return arr

    def readPhrase(self, off, n):
        """Dictionary.readPhrase"""
        return "".join(chr((((self.phrasesTab.getChar(off + 2 * i) ^ 0x3021) & 0xFFFF) + 9876) & 0xFFFF)
                       for i in range(n))

    def _mismatch(self, syllables, j, cur, tgt, lenient):
        curM, curIUV, curUV = cur & 7, cur & 0x180, cur & 0x78
        tIUV, tUV = tgt & 0x180, tgt & 0x78
        if curM == 0:
            if lenient:   # readSystemPhrase: only typed parts must match
                return (curIUV != 0 and curIUV != tIUV) or (curUV != 0 and curUV != tUV)
            return curIUV != tIUV or curUV != tUV   # querySystemPhrase
        return (((syllables[j][0] > "ㄒ" or curIUV != 0 or curUV != 0)
                 and (curIUV != tIUV or curUV != tUV)) or curM != (tgt & 7))

    def systemPhrases(self, syllables, limit=3):
        """SystemPhraseCursor.load + Dictionary.readSystemPhrase until isAfterLast."""
        arr = self.locatePhraseTabPosition(syllables)
        if arr[0] == -1 or arr[2] == -1:
            return []
        start, end = arr[2], arr[3]
        n = len(syllables)
        keys = [encodePhonetic(s) for s in syllables]
        stride = n * 2 * 2 + 4
        out = []
        r1 = start
        while r1 <= end and len(out) < limit:
            ok = True
            for j in range(n):
                tgt = short(self.phrasesTab.getShort(j * 2 + (n * 2 + r1)) & 0xFFFF)
                if self._mismatch(syllables, j, keys[j], tgt, True):
                    ok = False
                    break
            if ok:
                phrase = self.readPhrase(r1, n)
                codes = [decodePhonetic(self.phrasesTab.getShort(r1 + 2 * n + 2 * j) & 0xFFFF) for j in range(n)]
                lp = self.phrasesTab.getFloat(r1 + 4 * n)
                if phrase not in [p for p, _, _ in out]:
                    out.append((phrase, codes, lp))
            r1 += stride
        return out

    def querySystemPhrase(self, syllables):
        """Dictionary.querySystemPhrase: first exact match."""
        arr = self.locatePhraseTabPosition(syllables)
        if arr[0] == -1 or arr[2] == -1:
            return None
        n = len(syllables)
        keys = [encodePhonetic(s) for s in syllables]
        step = n * 2 * 2 + 4
        off = arr[2]
        while off <= arr[3]:
            if not any(self._mismatch(syllables, j, keys[j],
                                      short(self.phrasesTab.getShort(j * 2 + (off + n * 2)) & 0xFFFF), False)
                       for j in range(n)):
                return self.readPhrase(off, n), self.phrasesTab.getFloat(off + 4 * n)
            off += step
        return None

    def readString(self, off):
        """Dictionary.readString"""
        r = ""
        while True:
            ch = self.phrasesSugTab.getChar(off)
            if ch == 0:
                return r
            ch ^= 12321
            r += chr((ch + 9876) & 0xFFFF)
            off += 2

    def suggestions(self, prefix):
        """SuggestedSystemPhraseCursor.moveToFirst + fillNext until finished."""
        out = []
        try:
            index = (ord(prefix[0]) - 19968) * 6 + 6       # linearOffset(c, 19968, 6, 6)
            start = self.phrasesSugIdx.getInt(index)
        except IndexError:
            return None            # caught and logged in Java
        if start == -1:
            return out
        count = self.phrasesSugTab.getShort(start) & 65535
        st = {"offset": start, "curInd": 0, "started": False, "finished": False, "end": 0}
        guard = 0
        while not st["finished"]:
            guard += 1
            assert guard < 1000, "suggestion cursor does not finish"
            r = self._fillNext(prefix, count, st, out)
            if r is None:          # read error: Java returns false, cursor not finished
                raise AssertionError("read error in suggestion block")
        return out

    def _fillNext(self, prefix, count, st, out):
        c0 = prefix[0]
        position = st["offset"]
        if len(prefix) == 1:
            if not st["started"]:
                st["started"] = True
                position += (0 if count == 1 else count * 4) + 2
            if st["curInd"] >= count:
                st["finished"] = True
                return False
            lookup = self.readString(position)
            nxt = len(lookup) * 2 + 6 + position
            st["curInd"] += 1
            phrase = c0 + lookup
        elif count == 1:
            nxt = position + 2
            st["started"] = True
            phrase = c0 + self.readString(nxt)
            st["finished"] = True
        elif not st["started"]:
            st["started"] = True
            position += 2
            high = (count - 1) * 4 + position     # linearOffset(count, 1, 4, position)
            st["end"] = high
            while True:
                middle = jdiv(jdiv(high - position, 4), 2) * 4 + position
                phrase = c0 + self.readString(self.phrasesSugTab.getInt(middle))
                if phrase.startswith(prefix) and phrase != prefix:
                    found = True
                    break
                if java_cmp(prefix, phrase) >= 0:
                    position = middle + 4
                else:
                    high = middle - 4
                if position > high:
                    found = False
                    break
            if not found:
                st["finished"] = True
                return False
            back = middle - 4
            while position <= back:
                earlier = c0 + self.readString(self.phrasesSugTab.getInt(back))
                if not earlier.startswith(prefix) or earlier == prefix:
                    back += 4
                    break
                back -= 4
                phrase = earlier
            nxt = back + 4
        else:
            phrase = c0 + self.readString(self.phrasesSugTab.getInt(position))
            nxt = position + 4
            if nxt > st["end"]:
                st["finished"] = True
        st["offset"] = nxt
        if phrase != prefix:
            if not phrase.startswith(prefix):
                st["finished"] = True
                return False
            sub = phrase[len(prefix):]
            if sub in out:
                return False
            out.append(sub)
            if len(out) >= 80:
                st["finished"] = True
            return True
        return False


def java_cmp(a, b):
    a16, b16 = a.encode("utf-16-be"), b.encode("utf-16-be")
    return (a16 > b16) - (a16 < b16)


# ------------------------------------------------------------ EnglishDictionary.java
def charToIndex(c):
    if "a" <= c <= "z":
        return ord(c) - 97
    if "0" <= c <= "9":
        return ord(c) - 48 + 26
    return -1


class English:
    def __init__(self, d):
        self.tab = Buf(os.path.join(d, "engdict.tab"))
        self.idx1 = Buf(os.path.join(d, "engdict1.idx"))
        self.idx2 = Buf(os.path.join(d, "engdict2.idx"))

    def word(self, wid):
        """getNextCandidate's decoding of one word id."""
        nextPos = wid * 4 + 10
        start = self.idx1.getInt(wid * 4 + 6)
        end = self.idx1.getInt(nextPos) if nextPos < len(self.idx1.b) else len(self.tab.b)
        bs = self.tab.b[start:end]
        assert len(bs) == end - start
        out = ""
        bitCount = len(bs) * 8
        bit = 0
        while bit + 6 <= bitCount:
            off = bit % 8
            first = min(8 - off, 6)
            second = 6 - first
            if second == 0:
                code = (bs[bit // 8] >> 2) if off == 0 else (bs[bit // 8] & 0x3F)
            else:
                bi = bit // 8
                high = (bs[bi] & ((1 << first) - 1)) << second
                code = (bs[bi + 1] >> (8 - second)) + high
            if code != 0:
                if 1 <= code <= 26:
                    out += chr(code + 64)
                elif code < 27 or code > 52:
                    out += {53: " ", 54: "-", 55: "'", 56: "/", 57: "_", 58: '"', 59: "(",
                            60: ")", 61: "*", 62: ".", 63: "#"}.get(code, "?")
                else:
                    out += chr(code + 70)
            bit += 6
        return out

    def lookupCandidates(self, query):
        """lookupCandidates (length >= 2) + collectCandidates; returns
        (shown words after the reader's sort, exactMatchFound, wordCount)."""
        lower = query.lower()
        prefix = lower if len(query) <= 4 else lower[:4]
        node = self.idx2.getInt(charToIndex(lower[0]) * 4 + 6)
        for depth in range(1, min(4, len(query))):
            key = charToIndex(lower[depth]) + 1
            childCount = self.idx2.get(node + 1)
            child = 0
            while child < childCount:
                cp = self.idx2.getInt(child * 4 + (node + 2))
                if key == self.idx2.get(cp):
                    node = cp
                    break
                child += 1
            if child >= childCount:
                return [], False, 0
        countPos = self.idx2.get(node + 1) * 4 + (node + 2)
        count = self.idx2.getShort(countPos) & 0xFFFF
        dataOffset = countPos + 2
        shown, exact, wi = [], False, 0
        while len(shown) < 8 and wi < count:
            wid = self.idx2.getShort(wi * 2 + dataOffset) & 0xFFFF
            w = self.word(wid)
            wi += 1
            if w == query:
                exact = True
                continue
            if len(query) <= 4:
                shown.append(w)
                continue
            sw, sq = re.sub(r"['\-.@]", "", w), re.sub(r"['\-.@]", "", query)
            if len(sw) < len(sq):
                continue
            if all(sq[p].lower() == sw[p].lower() for p in range(4, len(sq))):  # (no neighbour keys)
                shown.append(w)
        q = query

        def key(w):
            lw = w.lower()
            m = sum(1 for p in range(len(q)) if p < len(lw) and q[p] == lw[p])
            return (-m, len(lw) - len(q))
        return sorted(shown, key=key), exact, count


# ------------------------------------------------------------ toSimplified
def load_map(d):
    raw = open(os.path.join(d, "chinese_map.txt"), "rb").read()
    assert raw[:2] == b"\xff\xfe", "no UTF-16LE BOM"
    text = raw.decode("utf-16-le")[1:]        # reader.read() skips the BOM char
    assert len(text) % 2 == 0
    return {text[i]: text[i + 1] for i in range(0, len(text), 2)}


def replacements():
    src = os.path.join(ROOT, "src", "main", "java", "tw", "torrevex", "core", "engine", "Dictionary.java")
    try:
        body = open(src, encoding="utf-8").read()
        body = body[body.index("replacements = new String[][]"):]
        body = body[:body.index("};")]
        return re.findall(r'\{"([^"]+)", "([^"]+)"\}', body)
    except (OSError, ValueError):
        return [("帳號", "账号")]


def toSimplified(s, cmap, reps):
    """Dictionary.toSimplified"""
    used = []
    for i, (a, b) in enumerate(reps):
        if a in s:
            s = s.replace(a, "`@%d@~" % i)
            used.append(i)
    out = ""
    i = 0
    while i < len(s):
        ch = s[i]
        i += 1
        if ch == "乾" and i < len(s) and s[i] in "\u5143\u5366\u5716\u5764\u5b85\u65b7\u65e6\u66dc\u7d05\u7db1\u8c61\u9020\u9686":
            out += ch
            continue
        out += cmap.get(ch, ch)
    for i in used:
        out = out.replace("`@%d@~" % i, reps[i][1])
    return out


# ------------------------------------------------------------ checks
FAILS = []


def check(label, cond, detail=""):
    print(("PASS " if cond else "FAIL ") + label + ("" if cond else "   -> %s" % (detail,)))
    if not cond:
        FAILS.append(label)


def words_of(lst):
    return [w for w, _, _ in lst]


def main():
    d = Dict(ASSETS)

    # ---- single characters
    r = d.queryWord("ㄋㄧˇ", 3)
    check("ㄋㄧˇ -> 你 妳 擬", words_of(r) == ["你", "妳", "擬"], r)
    r = d.queryWord("ㄋㄧ", 9)
    check("ㄋㄧ (no tone) -> all tones, by probability", words_of(r)[:3] == ["你", "妳", "尼"] and "呢" in words_of(r), r)
    r = d.queryWord("ㄏㄠˇ", 3)
    check("ㄏㄠˇ -> 好 郝", words_of(r) == ["好", "郝"], r)
    r = d.queryWord("ㄏㄠˋ", 3)
    check("ㄏㄠˋ -> 好 號 耗", words_of(r) == ["好", "號", "耗"], r)
    r = d.querySystemWord("ㄇㄣ˙", 1)
    check("lookupBest ㄇㄣ˙ -> 們", words_of(r) == ["們"], r)
    r = d.queryWord("ㄓㄨㄥ ", 3)
    check("ㄓㄨㄥ + space (1st tone) -> 中 only", words_of(r) == ["中"], r)
    r = d.queryWord("ㄕˋ", 3)
    check("ㄕˋ (ㄕ > ㄒ: full syllable) -> 是", words_of(r) == ["是"], r)
    r = d.queryWord("ㄧ", 3)
    check("ㄧ alone -> by-letter list 一 有 要", words_of(r) == ["一", "有", "要"], r)
    r = d.queryWord("ㄩˇ", 3)
    check("ㄩˇ (last letter) -> 語 雨", words_of(r) == ["語", "雨"], r)
    r = d.queryWord("ㄦˋ", 3)
    check("ㄦˋ -> 二", words_of(r) == ["二"], r)
    # initial-only / abbreviated input
    r = d.queryWord("ㄋ", 50)
    ok = r and all(s[0] == "ㄋ" for _, s, _ in r) and words_of(r)[0] == "那" \
        and [lp for _, _, lp in r] == sorted([lp for _, _, lp in r], reverse=True)
    check("ㄋ (initial only) -> only ㄋ readings, by probability", ok, r)
    r = d.queryWord("ㄋˇ", 3)
    check("ㄋˇ (abbreviated with tone) -> 你 哪 腦", words_of(r) == ["你", "哪", "腦"], r)
    r = d.querySingleWord("ㄅ", 1)
    check("lookupBest ㄅ -> 不", words_of(r) == ["不"], r)
    for letter in [chr(c) for c in range(0x3105, 0x312A)]:
        got = d.queryWord(letter, 999)
        if not all(decodePhonetic(encodePhonetic(s))[0] == letter for _, s, _ in got):
            check("by-letter list of " + letter, False, got)
    # every (char, reading) of the data can be found by its full reading
    sys.path.insert(0, HERE)
    import data
    missing = []
    for line in data.WORDS.strip().splitlines():
        ch, reading, _ = line.split()
        if ch not in words_of(d.queryWord(reading, 999)):
            missing.append((ch, reading))
    check("every char found under each of its readings (%d)" % len(data.WORDS.strip().splitlines()), not missing, missing)
    # default suggestion list (SuggestedWordList reads words.tab entries in order)
    first5 = [chr(d.wordsTab.getChar(8 * i + 2)) for i in range(5)]
    check("words.tab starts with the most frequent chars", first5 == ["的", "他", "是", "了", "一"], first5)

    # ---- phrases
    r = d.systemPhrases(["ㄋㄧˇ", "ㄏㄠˇ"])
    check("ㄋㄧˇ ㄏㄠˇ -> 你好", [p for p, _, _ in r] == ["你好"], r)
    r = d.systemPhrases(["ㄋ", "ㄏ"])
    check("ㄋ ㄏ (abbreviated) -> 你好", [p for p, _, _ in r] == ["你好"], r)
    r = d.systemPhrases(["ㄒ", "ㄕ"])
    check("ㄒ ㄕ -> 學生 before 小說", [p for p, _, _ in r] == ["學生", "小說"], r)
    r = d.querySystemPhrase(["ㄓㄨˋ", "ㄧㄣ ", "ㄕㄨ ", "ㄖㄨˋ", "ㄈㄚˇ"])
    check("ㄓㄨˋ ㄧㄣ ㄕㄨ ㄖㄨˋ ㄈㄚˇ -> 注音輸入法", r and r[0] == "注音輸入法", r)
    r = d.systemPhrases(["ㄓㄨㄥ", "ㄨㄣˊ", "ㄕㄨ", "ㄖㄨˋ", "ㄈㄚˇ"])
    check("5 syllables -> 中文輸入法", [p for p, _, _ in r] == ["中文輸入法"], r)
    r = d.systemPhrases(["ㄓㄨㄥ ", "ㄍㄨㄛˊ"])
    check("ㄓㄨㄥ␠ ㄍㄨㄛˊ (1st tone typed) -> 中國", [p for p, _, _ in r] == ["中國"], r)
    r = d.systemPhrases(["ㄓㄨㄥˋ", "ㄍㄨㄛˊ"])
    check("wrong tone ㄓㄨㄥˋ ㄍㄨㄛˊ -> nothing", r == [], r)
    r = d.systemPhrases(["ㄒㄧㄝˋ", "ㄒㄧㄝ˙"]) + d.systemPhrases(["ㄒㄧㄝˋ", "ㄒㄧㄝˋ"])
    check("謝謝 under both readings", [p for p, _, _ in r] == ["謝謝", "謝謝"], r)
    r = d.systemPhrases(["ㄅㄨˋ", "ㄕˋ"])
    check("ㄅㄨˋ ㄕˋ -> 不是", [p for p, _, _ in r] == ["不是"], r)
    r = d.systemPhrases(["ㄊㄞˊ", "ㄨㄢ", "ㄉㄚˋ", "ㄒㄩㄝˊ"])
    check("4 syllables -> 台灣大學", [p for p, _, _ in r] == ["台灣大學"], r)
    r = d.systemPhrases(["ㄙ", "ㄙ"])
    check("unknown key path -> nothing", r == [], r)
    missing = []
    for line in data.PHRASES.strip().splitlines():
        parts = line.split()
        got = d.querySystemPhrase(parts[1:-1])
        if not got or got[0] != parts[0]:
            missing.append((parts[0], got))
    check("every phrase found by its full reading (%d)" % len(data.PHRASES.strip().splitlines()), not missing, missing)

    # ---- suggestions
    r = d.suggestions("你")
    check("after 你 -> 好 們 好嗎", r == ["好", "們", "好嗎"], r)
    r = d.suggestions("謝")
    check("after 謝 -> 謝 謝你", r == ["謝", "謝你"], r)
    r = d.suggestions("中")
    check("after 中 -> 國 文 ...", r[:2] == ["國", "文"] and set(r) == {"國", "文", "國人", "文字", "文輸入法"}, r)
    r = d.suggestions("今")
    check("after 今 -> 天 (single-entry block)", r == ["天"], r)
    r = d.suggestions("電")
    check("after 電 -> 話 腦", r == ["話", "腦"], r)
    r = d.suggestions("注音")
    check("after 注音 (binary search) -> 輸入法", r == ["輸入法"], r)
    r = d.suggestions("中文")
    check("after 中文 (binary search) -> 字 輸入法", sorted(r) == sorted(["字", "輸入法"]), r)
    r = d.suggestions("今天")
    check("after 今天 (count 1 block) -> nothing", r == [], r)
    r = d.suggestions("的")
    check("after 的 (no block, -1) -> nothing", r == [], r)
    r = d.suggestions("\u9fff")
    check("last char of the idx range is readable", r == [], r)
    r = d.suggestions("，")
    check("char outside the idx -> caught in Java (None here)", r is None, r)
    code = d.phrasesSugIdx.getShort((ord("中") - 0x4E00) * 6 + 10) & 0xFFFF
    check("phrases_sug.idx reading of 中 (ImportContacts) = ㄓㄨㄥ", decodePhonetic(code) == "ㄓㄨㄥ", decodePhonetic(code))

    # ---- English
    e = English(ASSETS)
    shown, exact, n = e.lookupCandidates("th")
    check("English 'th' -> words starting with th", len(shown) == 8 and all(w.startswith("th") for w in shown), shown)
    shown, exact, n = e.lookupCandidates("the")
    check("English 'the' -> exact match found", exact and "the" not in shown and "there" in shown, (shown, exact))
    shown, exact, n = e.lookupCandidates("hello")
    check("English 'hello' (5 chars) -> exact match found", exact, (shown, exact))
    shown, exact, n = e.lookupCandidates("wor")
    check("English 'wor' -> word work world", {"word", "work", "world"} <= set(shown), shown)
    shown, exact, n = e.lookupCandidates("qz")
    check("English unknown prefix 'qz' -> nothing", shown == [] and n == 0, shown)
    shown, exact, n = e.lookupCandidates("?a")
    check("English non-alphanumeric first char is safe", shown == [], shown)
    bad = [(i, w, e.word(i)) for i, w in enumerate(data.ENGLISH) if e.word(i) != w]
    check("all %d English words decode" % len(data.ENGLISH), not bad, bad[:5])

    # ---- toSimplified
    cmap, reps = load_map(ASSETS), replacements()
    r = toSimplified("們", cmap, reps)
    check("toSimplified 們 -> 们", r == "们", r)
    r = toSimplified("注音輸入法", cmap, reps)
    check("toSimplified 注音輸入法 -> 注音输入法", r == "注音输入法", r)
    r = toSimplified("帳號台灣", cmap, reps)
    check("toSimplified 帳號台灣 -> 账号台湾 (phrase exception)", r == "账号台湾", r)

    # ---- SQLite
    check_user_db()
    check_emoji_db()

    print("\n%d failure(s)" % len(FAILS))
    return 1 if FAILS else 0


def check_user_db():
    src = os.path.join(ASSETS, "user_words_phrases.db")
    con = sqlite3.connect(src)
    ver = con.execute("PRAGMA user_version").fetchone()[0]
    check("user db user_version = databaseVersions[3]", ver == 2026020301, ver)
    tables = [t for (t,) in con.execute("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name")]
    want = ["user_word", "user_phrase"] + ["user_phrase_%d" % n for n in range(2, 9)] + \
        ["user_english_word", "user_emoji_v15", "user_shortcuts"]
    check("user db tables", all(t in tables for t in want), tables)
    rows = sum(con.execute("SELECT count(*) FROM %s" % t).fetchone()[0] for t in want)
    check("user db has no rows", rows == 0, rows)
    con.close()
    # run the app's statements on a scratch copy
    tmp = tempfile.mkdtemp()
    try:
        p = os.path.join(tmp, "u.db")
        shutil.copy(src, p)
        con = sqlite3.connect(p)
        try:
            con.execute("INSERT INTO user_word VALUES (?,?,?,?)", ("你", "ㄋㄧˇ", 1, 1))
            con.execute("UPDATE user_word SET usage_cnt=usage_cnt+1,time_grid=? WHERE word=?", (2, "你"))
            con.execute("SELECT DISTINCT word, icmcvwsn FROM user_word WHERE icmcvwsn LIKE ? "
                        "AND substr(icmcvwsn,-1,1) NOT IN ('ˊ','ˇ','ˋ','˙') ORDER BY time_grid DESC, usage_cnt DESC LIMIT 999",
                        ("ㄋ%",)).fetchall()
            con.execute("INSERT INTO user_phrase VALUES (?,?,?,?)", ("你好", 1, 1, "U"))
            for n in range(2, 9):
                con.execute("INSERT INTO user_phrase_%d VALUES (?,?,?%s,?)" % (n, ",?" * (4 * n)),
                            ["x" * n, 1, 1] + ["ㄋ", None, None, "ˇ"] * n + ["U"])
                cols = ["phrase"] + sum([["m%d" % k, "v%d" % k, "s%d" % k] for k in range(1, n + 1)], []) + ["type"]
                con.execute("SELECT DISTINCT %s FROM user_phrase_%d WHERE i1='ㄋ' AND s1='ˇ' "
                            "ORDER BY time_grid DESC, usage_cnt DESC LIMIT 3" % (",".join(cols), n)).fetchall()
                con.execute("UPDATE user_phrase_%d SET usage_cnt=usage_cnt+1,time_grid=?,type=? WHERE phrase=?" % n,
                            (2, "C", "x" * n))
            con.execute("SELECT DISTINCT phrase,i1,m1,v1,s1,i2,m2,v2,s2,i3,m3,v3,s3,i4,m4,v4,s4,i5,m5,v5,s5,type "
                        "FROM user_phrase_5 WHERE type='U' OR type='C' ORDER BY time_grid DESC, usage_cnt DESC").fetchall()
            mx = con.execute("select max((select ifnull(max(time_grid),0) from user_word),"
                             + ",".join("(select ifnull(max(time_grid),0) from user_phrase_%d)" % n for n in range(2, 9))
                             + ",(select ifnull(max(time_grid),0) from user_phrase))").fetchone()[0]
            con.execute("SELECT phrase FROM user_phrase WHERE phrase>'你' AND phrase LIKE '你%' "
                        "ORDER BY time_grid DESC, usage_cnt DESC").fetchall()
            con.execute("SELECT DISTINCT word FROM user_english_word").fetchall()
            con.execute("INSERT INTO user_shortcuts (seq, shortcut) VALUES (?, ?)", (1, "hi"))
            con.execute("SELECT id, time_grid, usage_cnt FROM user_emoji_v15 ORDER BY id").fetchall()
            # EmojiKeyboardView.recordUse and EmojiGridAdapter's recent page
            con.execute("UPDATE user_emoji_v15 SET usage_cnt=usage_cnt+1,time_grid=? WHERE id=?", (2, 1))
            con.execute("INSERT INTO user_emoji_v15 VALUES (?,?,?)", (1, 2, 1))
            con.execute("SELECT id FROM user_emoji_v15 ORDER BY usage_cnt DESC, time_grid DESC LIMIT 32").fetchall()
            check("user db accepts the app's INSERT/SELECT/UPDATE statements", mx == 2, mx)
        except sqlite3.Error as ex:
            check("user db accepts the app's INSERT/SELECT/UPDATE statements", False, ex)
        con.close()
    finally:
        shutil.rmtree(tmp)


def check_emoji_db():
    con = sqlite3.connect(os.path.join(ASSETS, "emoji_v15.db"))
    ver = con.execute("PRAGMA user_version").fetchone()[0]
    check("emoji db user_version = databaseVersions[2]", ver == 2023090101, ver)
    rows = con.execute("SELECT id, category, emoji, description FROM emoji_v15 ORDER BY category, id").fetchall()
    cats = sorted({r[1] for r in rows})
    check("emoji_v15 rows (%d in categories %s)" % (len(rows), cats),
          len(rows) >= 30 and all(0 <= c < 14 for c in cats) and len(cats) >= 5, rows[:3])
    # EmojiGridAdapter's queries: a category page, and a recent emoji by id
    page = con.execute("SELECT id, emoji, description FROM emoji_v15 WHERE category=? ORDER BY id", ("0",)).fetchall()
    one = con.execute("SELECT id, emoji, description FROM emoji_v15 WHERE id=?", ("1",)).fetchall()
    check("emoji_v15 category 0 page (%d) and id 1" % len(page), len(page) > 0 and one == page[:1], one)
    check("every category has emoji", cats == list(range(14)), cats)
    con.close()


if __name__ == "__main__":
    sys.exit(main())
