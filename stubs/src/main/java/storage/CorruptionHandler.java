// Stand-in for DataStore's CorruptionHandler (internal to DataStore): decides what to do when stored data cannot be read.
package storage;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException exception) throws CorruptionException;
}
