/*
 * Defines the file operations a disk cache needs: create, test, size, open for reading, snapshot,
 * open for writing, rename and delete. Callers work through this interface rather than touching
 * files directly.
 */
package app.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import stream.FileSnapshot;
import stream.FileStream;

public interface DiskCache {
  /**
   * Interface fields are implicitly static and final, so this is one instance shared by every
   * caller.
   */
  DefaultDiskCache DEFAULT = new DefaultDiskCache();

  void create(File file) throws IOException;

  boolean exists(File file);

  FileStream openSource(File file) throws FileNotFoundException;

  long length(File file);

  FileSnapshot openSnapshot(File file) throws FileNotFoundException;

  FileStream openSink(File file) throws FileNotFoundException;

  void rename(File from, File to) throws IOException;

  void delete(File file) throws IOException;
}
