/*
 * Decodes Base64 text into bytes through a per-byte lookup table. A fast loop converts whole
 * four-character groups. A group that holds a negative table entry, or a trailing partial group,
 * falls through to a per-character state machine that tracks pending sextets and handles padding.
 * Malformed input, such as a lone trailing character or a misplaced padding character, raises
 * IllegalArgumentException. The result is trimmed when padding or skipped characters leave it
 * shorter than the estimate.
 */
package dalvorix;

import java.nio.charset.Charset;

public abstract class Base64Decoder {
    /**
     * Input is encoded as UTF-8 before table lookup, so each character of valid Base64 text
     * becomes exactly one byte.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] decode(String str) {
        byte[] bytes = str.getBytes(UTF8);
        int length = bytes.length;
        // Upper bound on the output: four input characters give at most three bytes, so 8
        // characters give 6. Padding and skipped characters only lower the real count.
        int capacity = length * 3 / 4;
        byte[] output = new byte[capacity];
        // Indexed by unsigned byte value; the masking with 0xff below keeps non-ASCII bytes from
        // producing a negative index.
        int[] table = DropboxFiles.decodeTable;
        int pos = 0;
        int state = 0;
        int accum = 0;
        int outPos = 0;
        while (true) {
            // Breaking out of this labelled block jumps straight to the end-of-input checks below.
            endOfInput: {
                if (pos < length) {
                    if (state == 0) {
                        // Fast path: decode complete groups of four characters
                        while (true) {
                            int next = pos + 4;
                            if (next > length) {
                                break;
                            }
                            // Packs four 6-bit values into one 24-bit number.
                            accum = table[bytes[pos] & 0xff] << 18 | table[bytes[pos + 1] & 0xff] << 12
                                    | table[bytes[pos + 2] & 0xff] << 6 | table[bytes[pos + 3] & 0xff];
                            // A negative entry keeps the sign bit set even after shifting, so a
                            // skip or padding character anywhere in the group makes accum negative
                            // and sends the group to the slow path.
                            if (accum < 0) {
                                break;
                            }
                            // Stores the 24 bits high byte first.
                            output[outPos + 2] = (byte) accum;
                            output[outPos + 1] = (byte) (accum >> 8);
                            output[outPos] = (byte) (accum >> 16);
                            outPos += 3;
                            pos = next;
                        }
                        // Input was consumed exactly by whole groups, so nothing is pending at the
                        // end-of-input checks.
                        if (pos >= length) {
                            state = 0;
                            break endOfInput;
                        }
                        state = 0;
                    }
                    int next = pos + 1;
                    int value = table[bytes[pos] & 0xff];
                    // -1 marks characters to skip, -2 marks padding
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state != 4) {
                                        // After padding has finished, anything but a skipped
                                        // character is an error.
                                        if (state == 5 && value != -1) {
                                            break;
                                        }
                                    } else if (value == -2) {
                                        state++;
                                    } else if (value != -1) {
                                        break;
                                    }
                                } else if (value >= 0) {
                                    // The fourth sextet completes a group, which is emitted
                                    // exactly as in the fast path.
                                    accum = value | accum << 6;
                                    output[outPos + 2] = (byte) accum;
                                    output[outPos + 1] = (byte) (accum >> 8);
                                    output[outPos] = (byte) (accum >> 16);
                                    outPos += 3;
                                    state = 0;
                                } else if (value == -2) {
                                    // Padding after three data characters: the 18 pending bits
                                    // hold two bytes plus two spare bits, hence the shifts of 10
                                    // and 2.
                                    output[outPos + 1] = (byte) (accum >> 2);
                                    output[outPos] = (byte) (accum >> 10);
                                    outPos += 2;
                                    state = 5;
                                } else if (value != -1) {
                                    break;
                                }
                            } else if (value < 0) {
                                if (value == -2) {
                                    // Padding after two data characters: the 12 pending bits give
                                    // one byte plus four spare bits, so shift by 4 and wait in
                                    // state 4 for the second padding character.
                                    output[outPos] = (byte) (accum >> 4);
                                    state = 4;
                                    outPos++;
                                } else if (value != -1) {
                                    break;
                                }
                            } else {
                                state++;
                                value |= accum << 6;
                                accum = value;
                            }
                        } else if (value < 0) {
                            // With one data character pending, any negative value other than -1 is
                            // an error.
                            if (value != -1) {
                                break;
                            }
                        } else {
                            state++;
                            value |= accum << 6;
                            accum = value;
                        }
                    } else if (value < 0) {
                        if (value != -1) {
                            break;
                        }
                    } else {
                        state++;
                        accum = value;
                    }
                    pos = next;
                    continue;
                }
            }
            // At the end of input, state 2 or 3 without padding still yields one or two bytes.
            // State 1 (a single leftover character) and state 4 (only one of two padding
            // characters) are errors. States 0 and 5 are complete.
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        if (state == 4) {
                            break;
                        }
                    } else {
                        int second = outPos + 1;
                        output[outPos] = (byte) (accum >> 10);
                        outPos += 2;
                        output[second] = (byte) (accum >> 2);
                    }
                } else {
                    output[outPos] = (byte) (accum >> 4);
                    outPos++;
                }
                // Example: with 8 characters ending in two padding characters, the fast path stops
                // at the second group. The state machine writes 1 byte at the first padding
                // character and ends in state 5, for 4 bytes below the capacity of 6, so a trimmed
                // copy is returned.
                if (outPos == capacity) {
                    return output;
                }
                byte[] trimmed = new byte[outPos];
                System.arraycopy(output, 0, trimmed, 0, outPos);
                return trimmed;
            }
            break;
        }
        // Reached only by breaking out of the loop on invalid input.
        throw new IllegalArgumentException("");
    }
}
