// Stand-in for com.xiaomi.xmpush.thrift.XmPushThriftSerializeUtils (Xiaomi MiPush SDK, not served
// by any registry). It reads a message in Thrift's binary protocol. The SDK's field ids are not
// known here, so the meta info is taken to be the first nested struct of the message that holds a
// string-to-string map, and that map is its extra; every other field is skipped.
package com.xiaomi.xmpush.thrift;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class XmPushThriftSerializeUtils {

  private static final byte STOP = 0;
  private static final byte BOOL = 2;
  private static final byte BYTE = 3;
  private static final byte DOUBLE = 4;
  private static final byte I16 = 6;
  private static final byte I32 = 8;
  private static final byte I64 = 10;
  private static final byte STRING = 11;
  private static final byte STRUCT = 12;
  private static final byte MAP = 13;
  private static final byte SET = 14;
  private static final byte LIST = 15;

  /** Fills the container from the bytes; throws on a null or malformed payload. */
  public static void convertByteArrayToThriftObject(XmPushActionContainer container, byte[] bytes) {
    ByteBuffer in = ByteBuffer.wrap(bytes);
    byte type;
    while ((type = in.get()) != STOP) {
      in.getShort();
      if (type == STRUCT && container.metaInfo == null) {
        Map<String, String> extra = readStringMapOfStruct(in);
        if (extra != null) {
          container.metaInfo = new PushMetaInfo();
          container.metaInfo.extra = extra;
        }
      } else {
        skip(in, type);
      }
    }
  }

  /** Reads a struct; returns its first string-to-string map, or null when it has none. */
  private static Map<String, String> readStringMapOfStruct(ByteBuffer in) {
    Map<String, String> result = null;
    byte type;
    while ((type = in.get()) != STOP) {
      in.getShort();
      if (type == MAP && result == null && in.get(in.position()) == STRING
          && in.get(in.position() + 1) == STRING) {
        in.getShort();
        int size = in.getInt();
        result = new HashMap<String, String>();
        for (int i = 0; i < size; i++) {
          result.put(readString(in), readString(in));
        }
      } else {
        skip(in, type);
      }
    }
    return result;
  }

  private static String readString(ByteBuffer in) {
    byte[] bytes = new byte[in.getInt()];
    in.get(bytes);
    return new String(bytes, Charset.forName("UTF-8"));
  }

  private static void skip(ByteBuffer in, byte type) {
    switch (type) {
      case BOOL:
      case BYTE:
        in.get();
        break;
      case I16:
        in.getShort();
        break;
      case I32:
        in.getInt();
        break;
      case I64:
      case DOUBLE:
        in.getLong();
        break;
      case STRING: {
        int length = in.getInt();
        in.position(in.position() + length);
        break;
      }
      case STRUCT:
        byte fieldType;
        while ((fieldType = in.get()) != STOP) {
          in.getShort();
          skip(in, fieldType);
        }
        break;
      case MAP: {
        byte keyType = in.get();
        byte valueType = in.get();
        int size = in.getInt();
        for (int i = 0; i < size; i++) {
          skip(in, keyType);
          skip(in, valueType);
        }
        break;
      }
      case SET:
      case LIST: {
        byte elementType = in.get();
        int size = in.getInt();
        for (int i = 0; i < size; i++) {
          skip(in, elementType);
        }
        break;
      }
      default:
        throw new IllegalArgumentException("unknown thrift type " + type);
    }
  }
}
