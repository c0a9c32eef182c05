/*
 * Converts between a short and two bytes, with the low byte at index 0. toShort reads only the
 * first two bytes and throws ArrayIndexOutOfBoundsException for a shorter array.
 */
package codec;

/**
 * Short转换
 *
 */
public class ShortCodec {

    /**
     * 将2个字节转换成Short
     * 
     */
    public static short toShort(byte[] bytes) {
        // Masking with 0xff stops sign extension, so {0x34, 0x12} gives 0x1234 and {0xFF, 0xFF}
        // gives -1.
        short s0 = (short) (bytes[0] & 0xff);// 最低位
        short s1 = (short) (bytes[1] & 0xff);
        s1 <<= 8;
        return (short) (s0 | s1);
    }

    /**
     * 将short转换成2个字节
     * 
     */
    public static byte[] toBytes(short i) {
        byte[] buff = new byte[2];
        for (int j = 0; j < buff.length; j++) {
            buff[j] = Integer.valueOf(i & 0xff).byteValue();// 最低位
            i = (short) (i >> 8);
        }
        return buff;
    }
}
