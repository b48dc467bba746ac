# Hand-written source data for tools/dictgen/gen.py.
# Readings are standard Taiwan Mandarin Zhuyin; the neutral-tone dot is written
# after the syllable (as the engine types it), first tone has no mark.
# Log-probabilities are natural logs, hand-assigned on the engine's usual scale
# (about -5 for the most common characters, -13 for rare readings); they only
# have to order candidates sensibly.

# (char, reading, logProb). A character may appear once per reading.
WORDS = """
的 ㄉㄜ˙ -5.30
他 ㄊㄚ -6.00
是 ㄕˋ -6.00
了 ㄌㄜ˙ -6.10
一 ㄧ -6.20
不 ㄅㄨˋ -6.50
有 ㄧㄡˇ -6.60
在 ㄗㄞˋ -6.70
人 ㄖㄣˊ -6.80
這 ㄓㄜˋ -6.90
個 ㄍㄜˋ -6.90
們 ㄇㄣ˙ -7.00
大 ㄉㄚˋ -7.00
時 ㄕˊ -7.00
要 ㄧㄠˋ -7.00
到 ㄉㄠˋ -7.00
就 ㄐㄧㄡˋ -7.00
來 ㄌㄞˊ -7.10
和 ㄏㄜˊ -7.10
會 ㄏㄨㄟˋ -7.10
好 ㄏㄠˇ -7.20
上 ㄕㄤˋ -7.20
中 ㄓㄨㄥ -7.30
說 ㄕㄨㄛ -7.30
也 ㄧㄝˇ -7.30
可 ㄎㄜˇ -7.30
都 ㄉㄡ -7.30
國 ㄍㄨㄛˊ -7.40
那 ㄋㄚˋ -7.40
地 ㄉㄧˋ -7.40
我 ㄨㄛˇ -7.46
生 ㄕㄥ -7.50
家 ㄐㄧㄚ -7.50
之 ㄓ -7.50
出 ㄔㄨ -7.50
得 ㄉㄜˊ -7.50
自 ㄗˋ -7.50
學 ㄒㄩㄝˊ -7.60
看 ㄎㄢˋ -7.60
去 ㄑㄩˋ -7.60
很 ㄏㄣˇ -7.60
日 ㄖˋ -7.60
天 ㄊㄧㄢ -7.70
十 ㄕˊ -7.70
間 ㄐㄧㄢ -7.80
年 ㄋㄧㄢˊ -7.80
想 ㄒㄧㄤˇ -7.80
你 ㄋㄧˇ -7.82
明 ㄇㄧㄥˊ -7.90
法 ㄈㄚˇ -7.90
作 ㄗㄨㄛˋ -7.90
她 ㄊㄚ -7.90
小 ㄒㄧㄠˇ -7.90
電 ㄉㄧㄢˋ -8.00
工 ㄍㄨㄥ -8.00
知 ㄓ -8.00
發 ㄈㄚ -8.00
把 ㄅㄚˇ -8.00
太 ㄊㄞˋ -8.00
見 ㄐㄧㄢˋ -8.00
從 ㄘㄨㄥˊ -8.00
三 ㄙㄢ -8.00
高 ㄍㄠ -8.10
話 ㄏㄨㄚˋ -8.20
老 ㄌㄠˇ -8.20
文 ㄨㄣˊ -8.30
入 ㄖㄨˋ -8.30
二 ㄦˋ -8.30
台 ㄊㄞˊ -8.40
愛 ㄞˋ -8.40
書 ㄕㄨ -8.50
今 ㄐㄧㄣ -8.50
嗎 ㄇㄚ˙ -8.50
請 ㄑㄧㄥˇ -8.50
呢 ㄋㄜ˙ -8.60
水 ㄕㄨㄟˇ -8.60
兒 ㄦˊ -8.60
吧 ㄅㄚ˙ -8.60
五 ㄨˇ -8.60
四 ㄙˋ -8.60
字 ㄗˋ -8.70
音 ㄧㄣ -8.70
語 ㄩˇ -8.70
它 ㄊㄚ -8.70
吃 ㄔ -8.80
啊 ㄚ -8.90
安 ㄢ -8.90
謝 ㄒㄧㄝˋ -9.00
友 ㄧㄡˇ -9.00
和 ㄏㄢˋ -9.00
了 ㄌㄧㄠˇ -9.00
八 ㄅㄚ -9.00
媽 ㄇㄚ -9.00
馬 ㄇㄚˇ -9.00
喜 ㄒㄧˇ -9.10
怕 ㄆㄚˋ -9.10
灣 ㄨㄢ -9.20
哪 ㄋㄚˇ -9.20
爸 ㄅㄚˋ -9.20
注 ㄓㄨˋ -9.30
歡 ㄏㄨㄢ -9.40
輸 ㄕㄨ -9.50
好 ㄏㄠˋ -9.50
都 ㄉㄨ -9.50
腦 ㄋㄠˇ -9.60
飯 ㄈㄢˋ -9.70
雨 ㄩˇ -9.70
朋 ㄆㄥˊ -9.80
號 ㄏㄠˋ -9.90
奧 ㄠˋ -10.00
魚 ㄩˊ -10.00
麻 ㄇㄚˊ -10.00
的 ㄉㄧˋ -10.00
歐 ㄡ -10.20
恩 ㄣ -10.30
妳 ㄋㄧˇ -10.50
中 ㄓㄨㄥˋ -10.50
的 ㄉㄧˊ -10.50
罵 ㄇㄚˋ -10.50
額 ㄜˊ -10.50
哦 ㄛˊ -10.50
尼 ㄋㄧˊ -10.80
耗 ㄏㄠˋ -10.90
泥 ㄋㄧˊ -11.00
間 ㄐㄧㄢˋ -11.00
看 ㄎㄢ -11.00
要 ㄧㄠ -11.00
那 ㄋㄚˇ -11.00
擬 ㄋㄧˇ -11.50
大 ㄉㄞˋ -11.50
鵝 ㄜˊ -11.50
昂 ㄤˊ -11.50
不 ㄅㄨˊ -11.50
郝 ㄏㄠˇ -12.00
上 ㄕㄤˇ -12.00
謝 ㄒㄧㄝ˙ -12.00
說 ㄕㄨㄟˋ -12.50
呢 ㄋㄧˊ -13.00
"""

# (phrase, space-separated readings, logProb). The same phrase may be listed
# with a second reading (tone-sandhi / neutral-tone variants people type).
PHRASES = """
你好 ㄋㄧˇ ㄏㄠˇ -9.0
我們 ㄨㄛˇ ㄇㄣ˙ -8.6
你們 ㄋㄧˇ ㄇㄣ˙ -9.4
他們 ㄊㄚ ㄇㄣ˙ -8.9
中文 ㄓㄨㄥ ㄨㄣˊ -10.0
中國 ㄓㄨㄥ ㄍㄨㄛˊ -9.2
台灣 ㄊㄞˊ ㄨㄢ -9.3
學生 ㄒㄩㄝˊ ㄕㄥ -9.5
小說 ㄒㄧㄠˇ ㄕㄨㄛ -10.6
今天 ㄐㄧㄣ ㄊㄧㄢ -9.4
明天 ㄇㄧㄥˊ ㄊㄧㄢ -9.9
時間 ㄕˊ ㄐㄧㄢ -9.1
朋友 ㄆㄥˊ ㄧㄡˇ -9.6
喜歡 ㄒㄧˇ ㄏㄨㄢ -9.3
吃飯 ㄔ ㄈㄢˋ -10.8
謝謝 ㄒㄧㄝˋ ㄒㄧㄝˋ -9.7
謝謝 ㄒㄧㄝˋ ㄒㄧㄝ˙ -10.4
電腦 ㄉㄧㄢˋ ㄋㄠˇ -10.1
電話 ㄉㄧㄢˋ ㄏㄨㄚˋ -10.0
說話 ㄕㄨㄛ ㄏㄨㄚˋ -10.3
工作 ㄍㄨㄥ ㄗㄨㄛˋ -9.0
大家 ㄉㄚˋ ㄐㄧㄚ -9.2
注音 ㄓㄨˋ ㄧㄣ -11.2
輸入 ㄕㄨ ㄖㄨˋ -10.9
不是 ㄅㄨˋ ㄕˋ -8.8
不是 ㄅㄨˊ ㄕˋ -9.6
好的 ㄏㄠˇ ㄉㄜ˙ -9.8
看書 ㄎㄢˋ ㄕㄨ -11.4
國語 ㄍㄨㄛˊ ㄩˇ -11.0
輸入法 ㄕㄨ ㄖㄨˋ ㄈㄚˇ -11.8
你好嗎 ㄋㄧˇ ㄏㄠˇ ㄇㄚ˙ -11.9
大家好 ㄉㄚˋ ㄐㄧㄚ ㄏㄠˇ -11.7
我愛你 ㄨㄛˇ ㄞˋ ㄋㄧˇ -11.5
中文字 ㄓㄨㄥ ㄨㄣˊ ㄗˋ -12.6
中國人 ㄓㄨㄥ ㄍㄨㄛˊ ㄖㄣˊ -11.3
台灣人 ㄊㄞˊ ㄨㄢ ㄖㄣˊ -11.6
大學生 ㄉㄚˋ ㄒㄩㄝˊ ㄕㄥ -11.4
好朋友 ㄏㄠˇ ㄆㄥˊ ㄧㄡˇ -11.8
明天見 ㄇㄧㄥˊ ㄊㄧㄢ ㄐㄧㄢˋ -12.4
台灣大學 ㄊㄞˊ ㄨㄢ ㄉㄚˋ ㄒㄩㄝˊ -12.9
注音輸入法 ㄓㄨˋ ㄧㄣ ㄕㄨ ㄖㄨˋ ㄈㄚˇ -13.5
中文輸入法 ㄓㄨㄥ ㄨㄣˊ ㄕㄨ ㄖㄨˋ ㄈㄚˇ -13.8
"""

# Extra next-word suggestions (first char, continuation, logProb) on top of
# the ones derived from PHRASES (every phrase P gives P[1:] after P[0]).
SUGGESTIONS = """
謝 謝你 -11.0
"""

# English words, most frequent first (word ids follow this order).
ENGLISH = """
the to of and in is it you that he was for on are with as his they at be this
have from or one had by word but not what all were we when your can said there
use an each which she do how their if will up other about out many then them
these so some her would make like him into time has look two more write go see
number no way could people my than first water been call who oil its now find
long down day did get come made may part over new sound take only little work
know place year live me back give most very after thing our just name good
sentence man think say great where help through much before line right too mean
old any same tell boy follow came want show also around form three small set
put end does another well large must big even such because turn here why ask
went men read need land different home us move try kind hand picture again
change off play spell air away animal house point page letter mother answer
found study still learn should world high every near add food between own below
country plant last school father keep tree never start city earth eye light
thought head under story saw left few while along might close something seem
next hard open example begin life always those both paper together got group
often run important until children side feet car mile night walk white sea
began grow took river four carry state once book hear stop without second later
miss idea enough eat face watch far really almost let above girl sometimes
mountain cut young talk soon list song being leave family hello thank theme
""".split()

# Traditional -> simplified pairs for characters used above whose simplified
# form differs.
T2S = ("們们 這这 來来 個个 會会 說说 國国 學学 時时 間间 電电 腦脑 話话 "
       "謝谢 歡欢 飯饭 愛爱 書书 輸输 號号 嗎吗 灣湾 發发 見见 從从 語语 "
       "兒儿 歐欧 額额 鵝鹅 媽妈 馬马 罵骂 擬拟 請请 魚鱼 奧奥 妳你").split()

# Emoji picker rows: (category index, emoji, description shown on the first
# tap). Category index is the position in EmojiPagerAdapter.categories:
# 0人 1手 2事 3健 4地 5食 6物 7獸 8植 9字 10星 11符 12箭 13國
EMOJI = [
    (0, "\U0001F600", "露齒笑臉"),
    (0, "\U0001F602", "笑到流淚"),
    (0, "\U0001F60A", "瞇眼微笑"),
    (0, "\U0001F60D", "愛心眼"),
    (0, "\U0001F622", "哭臉"),
    (0, "\U0001F621", "生氣"),
    (0, "\U0001F914", "思考"),
    (0, "\U0001F634", "睡著"),
    (1, "\U0001F44D", "讚"),
    (1, "\U0001F44E", "倒讚"),
    (1, "\U0001F44F", "拍手"),
    (1, "\U0001F64F", "雙手合十"),
    (1, "\u270C\uFE0F", "勝利手勢"),
    (1, "\U0001F44B", "揮手"),
    (5, "\U0001F34E", "紅蘋果"),
    (5, "\U0001F34C", "香蕉"),
    (5, "\U0001F35A", "白飯"),
    (5, "\U0001F35C", "熱湯麵"),
    (5, "\U0001F9CB", "珍珠奶茶"),
    (5, "\u2615", "熱飲"),
    (7, "\U0001F436", "狗"),
    (7, "\U0001F431", "貓"),
    (7, "\U0001F43C", "熊貓"),
    (7, "\U0001F42F", "老虎"),
    (7, "\U0001F41F", "魚"),
    (8, "\U0001F338", "櫻花"),
    (8, "\U0001F33B", "向日葵"),
    (8, "\U0001F333", "樹"),
    (10, "\u2600\uFE0F", "太陽"),
    (10, "\U0001F319", "彎月"),
    (10, "\u2B50", "星星"),
    (10, "\U0001F308", "彩虹"),
    (11, "\u2764\uFE0F", "紅心"),
    (11, "\u2705", "打勾"),
    (12, "\u2B06\uFE0F", "向上箭頭"),
    (12, "\u27A1\uFE0F", "向右箭頭"),
    (12, "\u2B07\uFE0F", "向下箭頭"),
    (12, "\u2B05\uFE0F", "向左箭頭"),
    (13, "\U0001F1F9\U0001F1FC", "台灣國旗"),
    (13, "\U0001F1EF\U0001F1F5", "日本國旗"),
    # Appended so the ids above stay; one or two for each category that had none.
    (2, "\U0001F389", "拉炮"),
    (2, "\U0001F381", "禮物"),
    (3, "\u26BD", "足球"),
    (3, "\U0001F3C3", "跑步"),
    (4, "\U0001F3E0", "房子"),
    (4, "\U0001F697", "汽車"),
    (6, "\U0001F4F1", "手機"),
    (6, "\U0001F4A1", "燈泡"),
    (9, "\U0001F197", "OK"),
    (9, "\U0001F195", "NEW"),
]
