/*
 * Extracts every value of one attribute type from an X.500 principal's RFC 2253 name string.
 * getValues walks the name as alternating key and value reads. readKeyName leaves the cursor at
 * the value, and one of the value readers (quoted, hex, plain token or empty) leaves it on a
 * separator or at the end. All readers share the cursor and token-bound fields and decode escapes
 * by writing back into the same char array, which is why getValues resets that state and recopies
 * the string on each call. Malformed input raises IllegalStateException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class DistinguishedName {
    /** The DN being decoded */
    private final String dn;
    /** Location of the decode pointer in the DN */
    private int cursor;
    /** Start of the current value being processed */
    private int tokenStart;
    /** End of the current value being processed */
    private int tokenEnd;
    /** Token end recorded at the start of the last run of spaces, used to trim trailing spaces. */
    private int lastSpaceEnd;
    /** Chars being decoded */
    private char[] chars;
    /** Number of chars in the dn */
    private final int length;

    /**
     * Only the RFC 2253 rendering is kept; parsing happens separately on each getValues call.
     */
    public DistinguishedName(X500Principal principal) {
        dn = principal.getName(X500Principal.RFC2253);
        length = dn.length();
    }

    /**
     * Reads an unquoted value up to an unescaped ',', '+' or ';' or the end, compacting decoded
     * chars leftward into chars; this works because tokenEnd never passes cursor. Inner spaces are
     * kept, but a run of spaces followed by a separator or the end is trimmed. For "ab  ,O=x",
     * lastSpaceEnd is recorded two chars past tokenStart, so "ab" is returned and the cursor stays
     * on ','.
     */
    private String readToken() { 
        tokenEnd = tokenStart = cursor;

        for (;;) {
            if (cursor >= length) { // if we have reached the end.
                return new String(chars, tokenStart, tokenEnd - tokenStart);
            }
            switch (chars[cursor]) {
                case ' ':
                    lastSpaceEnd = tokenEnd;
                    ++cursor;
                    // Trim all between last space and next non-space char.
                    chars[tokenEnd++] = ' ';

                    while (cursor < length && chars[cursor] == ' ') {
                        chars[tokenEnd++] = ' ';
                        cursor++;
                    }

                    if (cursor == length || chars[cursor] == ',' || chars[cursor] == '+' || chars[cursor] == ';') {
                        return new String(chars, tokenStart, lastSpaceEnd - tokenStart);
                    }
                    break;
                case ',':
                case '+':
                case ';':
                    return new String(chars, tokenStart, tokenEnd - tokenStart);
                // readEscapedChar leaves the cursor on the last char it consumed, so the increment
                // here steps past the escape.
                case '\\':
                    chars[tokenEnd++] = readEscapedChar();
                    ++cursor;
                    break;
                default:
                    chars[tokenEnd++] = chars[cursor++];
            }
        }
    }

    /**
     * Called with the cursor on a backslash. A listed special char is returned as itself, and
     * anything else must start a hex-escaped UTF-8 sequence; a backslash as the last char throws.
     */
    private char readEscapedChar() {
        ++cursor;
        if (cursor == length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        switch (chars[cursor]) {
            case ' ':
            case '%':
            case '\\':
            case '_':
            case '\"':
            case '#':
            case '=':
            case '+':
            case ',':
            case ';':
            case '<':
            case '>':
            case '*':
                return chars[cursor];
            default:
                return readUtf8Char();
        }
    }

    /**
     * Decodes one UTF-8 char from escaped hex pairs, ending with the cursor on the last hex digit
     * consumed. The lead byte sets how many backslash-prefixed continuation pairs follow. For
     * "C3\A9", 0xC3 gives one more byte and payload 0x03, then 0xA9 adds 0x29, for (0x03 << 6) +
     * 0x29 = 233, which is 'é'. A missing backslash, a continuation byte not of the form 10xxxxxx,
     * or a lead byte outside 0x00–0x7f and 0xc0–0xf7 yields '?'.
     */
    private char readUtf8Char() {
        int b0 = parseHexByte(cursor);
        ++cursor;

        if (b0 < 0x80) {
            return (char) b0;
        } else if (b0 >= 0xc0 && b0 <= 0xf7) {
            int b; // Byte value to store value unicode codepoint to convert to a char
            int count;  // Number of bytes using in UTF8 character

            if (b0 <= 0xdf) {
                count = 1;
                b = b0 & 0x1f;
            } else if (b0 <= 0xef) {
                count = 2;
                b = b0 & 0x0f;
            } else {
                count = 3;
                b = b0 & 0x07;
            }

            for (int i = 0; i < count; ++i) {
                ++cursor;
                if (cursor == length || chars[cursor] != '\\') {
                    return '?';
                }
                ++cursor;

                int thisByte = parseHexByte(cursor);
                ++cursor;
                if ((thisByte & 0xc0) != 0x80) {
                    return '?';
                }

                b = (b << 6) + (thisByte & 0x3f);
            }
            return (char) b;
         } else {
            return '?';
        }
    }

    /**
     * Reads a '#'-prefixed hex value up to a separator, a space or the end, and skips any spaces
     * after it. The length including '#' must be odd and at least 5, that is, at least two whole
     * bytes of digits. Each pair is parsed, so a non-hex char throws. The text itself is returned
     * with uppercase digits lowercased in place, so "#0403ABCD" gives "#0403abcd".
     */
    private String readHexValue() {
        if ((cursor + 4) >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        tokenStart = cursor;
        cursor++;

        while (true) {
            if ((cursor == length) || chars[cursor] == '+' || chars[cursor] == ',' || chars[cursor] == ';') {
                tokenEnd = cursor;
                break;
            }

            if (chars[cursor] == ' ') {
                tokenEnd = cursor;
                cursor++;
                while (
                        (cursor < length)
                     && (chars[cursor] == ' ')) {
                    cursor++;
                }
                break;
            } else {
                if ((chars[cursor] >= 'A') && (chars[cursor] <= 'F')) {
                    // Lowercase the hex digit in place.
                    chars[cursor] += 32;
                }
                cursor++;
            }
        }

        int byteLen = (tokenEnd - tokenStart);
        if (byteLen < 5 || ((byteLen & 1) == 0)) { // Must be an odd number >= 5
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        byte[] bytes = new byte[byteLen / 2];
        int i = 0;
        for (int p = 1 + tokenStart; i < bytes.length; i++, p += 2) {
            bytes[i] = (byte) parseHexByte(p);
        }

        return new String(chars, tokenStart, byteLen);
    }

    /**
     * Skips leading spaces and reads a key up to '=' or a space, allowing spaces before and after
     * '='. On return the cursor sits on the first char of the value. Returns null only when
     * nothing but spaces remains; a key with no '=' throws.
     */
    private String readKeyName() {
        while (cursor < length && chars[cursor] == ' ') {
            cursor++;
        }

        if (cursor == length) { // unusual case where there are trailing spaces
            return null; // end of name
        }

        this.tokenStart = cursor;
        ++cursor;

        while ((cursor < length) && chars[cursor] != '=' && chars[cursor] != ' ') {
            cursor++;
        }

        if (cursor >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }

        tokenEnd = cursor;

        if (chars[cursor] == ' ') {
            while ((cursor < length) && chars[cursor] != '=' && chars[cursor] == ' ') {
                cursor++;
            }

            if (chars[cursor] != '=' || cursor == length) {
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }
        }

        cursor++;
        while ((cursor < length) && chars[cursor] == ' ') {
            cursor++;
        }

        /*
         * Strips off the 'OID.' prefix
         */
        if ((tokenEnd - tokenStart > 4) && (chars[tokenStart + 3] == '.')
                && (chars[tokenStart] == 'O' || chars[tokenStart] == 'o')
                && (chars[tokenStart + 1] == 'I' || chars[tokenStart + 1] == 'i')
                && (chars[tokenStart + 2] == 'D' || chars[tokenStart + 2] == 'd')) {
            tokenStart += 4;
        }

        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Called on the opening quote; copies chars up to the closing quote, decoding escapes in
     * place, so an escaped quote does not end the value. Spaces after the closing quote are
     * skipped, and a missing closing quote throws.
     */
    private String readQuotedValue() {
        this.tokenStart = ++cursor;
        this.tokenEnd = tokenStart;

        for (;;) {
            if (cursor == length) { // quote char was last code. not allowed
                throw new IllegalStateException("Unexpected end of DN: " + dn);
            }

            if (chars[cursor] == '\"') {
                ++cursor;
                break;
            }
            if (chars[cursor] == '\\') {
                chars[tokenEnd] = readEscapedChar();
            } else {
                chars[tokenEnd] = chars[cursor];
            }
            cursor++;
            tokenEnd++;
        }

        while ((cursor < length) && chars[cursor] == ' ') {
            cursor++;
        }
        return new String(chars, tokenStart, tokenEnd - tokenStart);
    }

    /**
     * Matches keys case-insensitively against oid, which must be in the form the RFC 2253
     * rendering uses, such as "CN" or a dotted OID. For "CN=a+CN=b,O=c", getValues("cn") returns
     * [a, b]. With no match the immutable empty list is returned; an ArrayList is allocated only
     * on the first match.
     */
    public List<String> getValues(String oid) {
        this.cursor = 0;
        this.tokenStart = 0;
        this.tokenEnd = 0;
        this.lastSpaceEnd = 0;
        // Decoding overwrites chars, so each call starts from a fresh copy.
        this.chars = dn.toCharArray();

        List<String> result = Collections.emptyList();

        String key = readKeyName();
        if (key == null) {
            return result;
        }

        do {
            if (cursor >= length) {
                return result;
            }
            String value;
            switch (chars[cursor]) {
            case '"':
                value = readQuotedValue();
                break;
            case '#':
                value = readHexValue();
                break;
            case '+':
            case ',':
            // A separator right after '=' means an empty value; the cursor stays on it so the
            // separator check below consumes it.
            case ';': // empty value
                value = "";
                break;
            default:
                value = readToken();
            }

            if (oid.equalsIgnoreCase(key)) {
                if (result.isEmpty()) {
                    result = new ArrayList<String>();
                }
                result.add(value);
            }
            if (cursor >= length) {
                return result;
            }
            // '+' joins attributes of one RDN, and ',' or ';' separate RDNs. All three are treated
            // alike, so a multi-valued RDN contributes each matching value.
            if (chars[cursor] == ',' || chars[cursor] == ';' || chars[cursor] == '+') {
                cursor++;
            } else {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
            key = readKeyName();
            // A separator followed only by spaces or by nothing is malformed here, unlike a name
            // that is empty from the start.
            if (key == null) {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        } while (true);
    }

    /**
     * Reads two hex digits of either case at p and p+1, high digit first: "A9" gives (10 << 4) + 9
     * = 169. The pair must lie wholly inside the string.
     */
    private int parseHexByte(int p) {
        if (p + 1 >= length) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        int digit;
        int value;

        if (chars[p] >= '0' && chars[p] <= '9') {
            digit = chars[p] - '0';
        } else if (chars[p] >= 'a' && chars[p] <= 'f') {
            digit = chars[p] - 'a' + 10;
        } else if (chars[p] >= 'A' && chars[p] <= 'F') {
            digit = chars[p] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        value = digit << 4;

        if (chars[p + 1] >= '0' && chars[p + 1] <= '9') {
            digit = chars[p + 1] - '0';
        } else if (chars[p + 1] >= 'a' && chars[p + 1] <= 'f') {
            digit = chars[p + 1] - 'a' + 10;
        } else if (chars[p + 1] >= 'A' && chars[p + 1] <= 'F') {
            digit = chars[p + 1] - 'A' + 10;
        } else {
            throw new IllegalStateException("Malformed DN: " + dn);
        }

        value += digit;

        return value;
    }
}
