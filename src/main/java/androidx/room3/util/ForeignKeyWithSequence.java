/*
 * Holds one foreign-key entry, its key id, its position within that key and two strings, and
 * orders such entries by id first, then by sequence.
 */
package androidx.room3.util;

/** Wrapper for a foreign key that contains its id and sequence number. */
public final class ForeignKeyWithSequence implements Comparable {

    public final int id;
    public final int sequence;
    public final String from;
    public final String to;

    public ForeignKeyWithSequence(int id, int sequence, String from, String to) {
        // getClass here throws NullPointerException when from or to is null, so the constructor
        // rejects nulls before it stores anything.
        from.getClass();
        to.getClass();
        this.id = id;
        this.sequence = sequence;
        this.from = from;
        this.to = to;
    }

    public final int compareTo(Object o) {
        ForeignKeyWithSequence foreignKey = (ForeignKeyWithSequence) o;
        foreignKey.getClass();
        // Sign of the difference gives the order: ids 2 and 2 with sequences 1 and 3 return -2.
        int i = id - foreignKey.id;
        if (i == 0) {
            return sequence - foreignKey.sequence;
        }
        return i;
    }
}
