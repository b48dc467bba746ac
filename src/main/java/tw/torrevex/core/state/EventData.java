/*
 * Carries one key event into the input state machine: its type, the key code, that code as a char
 * and, for soft keys, the nearby key codes.
 */
package tw.torrevex.core.state;

/**
 * One input event for the state machine. type: 1 bopomofo or tone key (space included), 2 a key
 * that commits the composition before it is sent, 3 open the hardware-keyboard symbol list, 4
 * any other printable key, 6 backspace, 7 cancel, 8 candidate navigation, 9 pick the selected
 * candidate, 10 pick a candidate by digit. codes holds the keys near a soft key, closest first:
 * -1 ends the list and -2 entries are skipped.
 */
public final class EventData {
    public int[] codes;
    public int type;
    public char keyChar;
    public int keyCode;

    public EventData(int type, int keyCode) {
        this.type = type;
        this.keyCode = keyCode;
        // The cast keeps the low 16 bits, so keyChar matches the key only for codes up to 0xFFFF.
        keyChar = (char) keyCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || EventData.class != obj.getClass()) return false;
        // Only type is compared, so two events of one type are equal whatever their keys; hashCode
        // follows the same rule.
        return type == ((EventData) obj).type;
    }

    @Override
    public final int hashCode() {
        return type;
    }

    public EventData() {}
}
