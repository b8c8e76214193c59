/*
 * A Robolectric shadow that backs Fresco's native memory chunk with off-heap memory from
 * sun.misc.Unsafe, so image bytes can be allocated, copied and read on the JVM. nativeAllocate
 * returns a raw Unsafe address, and nativeFree releases that address. The copy and read methods
 * move bytes between such addresses and Java byte arrays.
 */
package com.brarofen.notification;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * The host's part for Fresco's images: its native memory chunks (libmemchunk, which the JVM can't
 * load) in the host's memory, so the app's res:// and other encoded images decode.
 */
@Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk",
    isInAndroidSdk = false)
public class NativeMemoryChunkShadow {
  /**
   * The Unsafe singleton is read from its private field by reflection, since Unsafe.getUnsafe
   * rejects ordinary callers.
   */
  static final Unsafe memory;
  /**
   * The offset of element 0 inside a byte array. Each array offset is added to it to form the
   * Unsafe address within the array.
   */
  static final long ARRAY = Unsafe.ARRAY_BYTE_BASE_OFFSET;

  static {
    try {
      Field field = Unsafe.class.getDeclaredField("theUnsafe");
      field.setAccessible(true);
      memory = (Unsafe) field.get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Implementation
  protected static long nativeAllocate(int size) {
    return memory.allocateMemory(size);
  }

  @Implementation
  protected static void nativeFree(long address) {
    memory.freeMemory(address);
  }

  @Implementation
  protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
    memory.copyMemory(null, address, array, ARRAY + offset, count);
  }

  @Implementation
  protected static void nativeCopyFromByteArray(long address, byte[] array, int offset,
      int count) {
    memory.copyMemory(array, ARRAY + offset, null, address, count);
  }

  @Implementation
  protected static void nativeMemcpy(long to, long from, int count) {
    // Unsafe takes the source first and the destination second, the reverse of this method's
    // parameter order.
    memory.copyMemory(from, to, count);
  }

  @Implementation
  protected static byte nativeReadByte(long address) {
    return memory.getByte(address);
  }
}
