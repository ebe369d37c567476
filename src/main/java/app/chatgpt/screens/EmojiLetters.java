/*
 * Turns letters into Unicode regional indicator symbols, so that a two-letter country code becomes
 * the symbol pair that platforms render as that country's flag. The 26 constants are built once
 * from consecutive code points; letterToFlag maps one letter to its constant, and
 * countryCodeToFlag joins two such lookups.
 */
package app.chatgpt.screens;

import androidx.annotation.NonNull;

public abstract class EmojiLetters {
    /**
     * Code points run from 127462 for A to 127487 for Z, one apart, so each letter's value is A's
     * plus its alphabet index; all lie above 0xFFFF, so each constant is a two-char surrogate
     * pair.
     */
    public static final String regionalIndicatorA = codePointToString(127462);
    public static final String regionalIndicatorB = codePointToString(127463);
    public static final String regionalIndicatorC = codePointToString(127464);
    public static final String regionalIndicatorD = codePointToString(127465);
    public static final String regionalIndicatorE = codePointToString(127466);
    public static final String regionalIndicatorF = codePointToString(127467);
    public static final String regionalIndicatorG = codePointToString(127468);
    public static final String regionalIndicatorH = codePointToString(127469);
    public static final String regionalIndicatorI = codePointToString(127470);
    public static final String regionalIndicatorJ = codePointToString(127471);
    public static final String regionalIndicatorK = codePointToString(127472);
    public static final String regionalIndicatorL = codePointToString(127473);
    public static final String regionalIndicatorM = codePointToString(127474);
    public static final String regionalIndicatorN = codePointToString(127475);
    public static final String regionalIndicatorO = codePointToString(127476);
    public static final String regionalIndicatorP = codePointToString(127477);
    public static final String regionalIndicatorQ = codePointToString(127478);
    public static final String regionalIndicatorR = codePointToString(127479);
    public static final String regionalIndicatorS = codePointToString(127480);
    public static final String regionalIndicatorT = codePointToString(127481);
    public static final String regionalIndicatorU = codePointToString(127482);
    public static final String regionalIndicatorV = codePointToString(127483);
    public static final String regionalIndicatorW = codePointToString(127484);
    public static final String regionalIndicatorX = codePointToString(127485);
    public static final String regionalIndicatorY = codePointToString(127486);
    public static final String regionalIndicatorZ = codePointToString(127487);

    /**
     * Every field and method is static, so instances carry no state.
     */
    public EmojiLetters() {
    }

    @NonNull
    public static String letterToFlag(@NonNull Character letter) {
        // flag is assigned on every branch, so the result is never null.
        String flag;
        // Upper-casing first makes 'g' and 'G' give the same symbol.
        switch (Character.toUpperCase(letter)) {
            case 'A':
                flag = regionalIndicatorA;
                break;
            case 'B':
                flag = regionalIndicatorB;
                break;
            case 'C':
                flag = regionalIndicatorC;
                break;
            case 'D':
                flag = regionalIndicatorD;
                break;
            case 'E':
                flag = regionalIndicatorE;
                break;
            case 'F':
                flag = regionalIndicatorF;
                break;
            case 'G':
                flag = regionalIndicatorG;
                break;
            case 'H':
                flag = regionalIndicatorH;
                break;
            case 'I':
                flag = regionalIndicatorI;
                break;
            case 'J':
                flag = regionalIndicatorJ;
                break;
            case 'K':
                flag = regionalIndicatorK;
                break;
            case 'L':
                flag = regionalIndicatorL;
                break;
            case 'M':
                flag = regionalIndicatorM;
                break;
            case 'N':
                flag = regionalIndicatorN;
                break;
            case 'O':
                flag = regionalIndicatorO;
                break;
            case 'P':
                flag = regionalIndicatorP;
                break;
            case 'Q':
                flag = regionalIndicatorQ;
                break;
            case 'R':
                flag = regionalIndicatorR;
                break;
            case 'S':
                flag = regionalIndicatorS;
                break;
            case 'T':
                flag = regionalIndicatorT;
                break;
            case 'U':
                flag = regionalIndicatorU;
                break;
            case 'V':
                flag = regionalIndicatorV;
                break;
            case 'W':
                flag = regionalIndicatorW;
                break;
            case 'X':
                flag = regionalIndicatorX;
                break;
            case 'Y':
                flag = regionalIndicatorY;
                break;
            case 'Z':
                flag = regionalIndicatorZ;
                break;
            // Anything outside A to Z after upper-casing, such as a digit or an accented letter,
            // maps to an empty string.
            default:
                flag = "";
        }

        return flag;
    }

    @NonNull
    public static String countryCodeToFlag(@NonNull String countryCode) {
        String flag;
        // Only strings of exactly two chars are converted; "USA" or "" gives the literal "??"
        // instead of a flag.
        if (countryCode.length() == 2) {
            StringBuilder builder = new StringBuilder();
            // Each char is looked up on its own, so "us" yields U's pair followed by S's pair, a
            // four-char string, while "1a" yields only A's symbol because the digit maps to empty.
            Character letter = countryCode.charAt(0);
            flag = letterToFlag(letter);
            builder = builder.append(flag);
            letter = countryCode.charAt(1);
            flag = letterToFlag(letter);
            return builder.append(flag).toString();
        } else {
            return "??";
        }
    }

    /**
     * Character.toChars returns one char for code points up to 0xFFFF and a surrogate pair above
     * that, and throws IllegalArgumentException for an invalid code point.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
}
