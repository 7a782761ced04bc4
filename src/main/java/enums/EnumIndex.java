package enums;

public class EnumIndex {
    /** A type stored as its enum's ordinal + 1 (0 for none) gives back the ordinal. */
    public static int ordinal(int type) {
        return type - 1;
    }
}
