/*
 * Holds a sequence number in a volatile long, so each read and write is atomic and visible across
 * threads.
 */
package app.sequence;

public class SequenceHolder {
    public volatile long sequenceNumber;
}
