/*
 * Holds a message prototype, an encoded info string and an object array, and decodes an int of
 * flags from the start of that string. getKind then maps the flags to one of three kinds.
 */
package unnamed;

public final class EncodedMessageInfo {
    public final String encodedInfo;

    public final Object[] objects;

    public final int flags;

    public final MessagePrototype messageInfo;

    public EncodedMessageInfo(MessagePrototype messageInfo, String encodedInfo, Object[] objects) {
        this.messageInfo = messageInfo;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        // A char below 0xD800 ends the value. Example: the chars 0xE001 then 0x0002 give 1 | (2 <<
        // 13) = 16385. The string must hold at least one char, and a run of high chars must be
        // followed by a terminating low char.
        char first = encodedInfo.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
            return;
        }
        // Chars at or above 0xD800 carry 13 bits each and continue into the next char.
        int value = first & 0x1fff;
        int index = 1;
        int shift = 13;
        char next;
        while (true) {
            int nextIndex = index + 1;
            next = encodedInfo.charAt(index);
            if (next < '\ud800') {
                break;
            }
            value |= (next & 0x1fff) << shift;
            shift += 13;
            index = nextIndex;
        }
        this.flags = value | next << shift;
    }

    /**
     * Bit 0 takes precedence over bit 2. Example: flags 5 returns 1, flags 4 returns 3 and flags 0
     * returns 2.
     */
    public final int getKind() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
