/*
 * Wraps SharedPreferences in two ways. The typed long, int, boolean and String methods share one
 * private file through a caller's Context and write with apply(). saveObject and getObject keep a
 * serialized object as an uppercase hex string in a caller-named file, reached through
 * ToolsApp.getInstance(), and write with commit(). bytesToHexString and StringToBytes are the
 * encoding pair between bytes and that string. Caught failures on the object path are printed and
 * end as no write or a null read.
 */
package com.pelvevik.qnclzs.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvevik.qnclzs.ToolsApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpHelper {
    /**
     * One file for every typed key, so keys from different callers share a single namespace.
     */
    private static final String SP_FILE = "CLIPS";

    /**
     * 存储long
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences spf = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        spf.edit().putLong(key, value).apply();
    }

    /**
     * 获取long
     *
     * @param context,key,defValue
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Returns defValue only when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getLong(key, defValue);
    }

    /**
     * 存储int
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences spf = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        spf.edit().putInt(key, value).apply();
    }

    /**
     * 获取int
     *
     * @param context,key,defValue
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    /**
     * 存储boolean
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences spf = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        spf.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取boolean
     *
     * @param context,key,defValue
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 存储String
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences spf = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        spf.edit().putString(key, value).apply();
    }

    /**
     * 获取String
     *
     * @param context,key,defValue
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 存储任意对象
     *
     * @param object
     * @param fileName
     * @param key
     */
    public static void saveObject(Object object, String fileName, String key) {
        // 获取SharedPreferences对象
        try {
            // The application instance is used instead of a caller Context, so static helpers can
            // call this. The caller's file name keeps objects out of the "CLIPS" file.
            SharedPreferences.Editor sharedata = ToolsApp.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();

            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建字节对象输出流
            ObjectOutputStream out = new ObjectOutputStream(baos);
            // 然后通过将对象写入以实现序列化
            out.writeObject(object);
            // 将字节数组转换为字符串
            String objectVal = bytesToHexString(baos.toByteArray());
            // 将序列化的对象编码写入首选项
            sharedata.putString(key, objectVal);
            // commit() writes synchronously on the calling thread, so the value is on disk when
            // this returns.
            sharedata.commit();
        } catch (IOException e) {
            // Includes NotSerializableException, when the object or one of its fields cannot be
            // serialized; nothing is written then.
            e.printStackTrace();
        }
    }

    /**
     * 读取任意对象
     *
     * @param fileName
     * @param key
     */
    public static Object getObject(String fileName, String key) {
        try {
            SharedPreferences sharedata = ToolsApp.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // An absent key and an empty stored string both return null without deserializing.
            if (sharedata.contains(key)) {
                String stringObject = sharedata.getString(key, "");
                if (TextUtils.isEmpty(stringObject)) return null;
                // 将字符串解码为新的字节数组
                byte[] mByte = StringToBytes(stringObject);
                // 创建一个新的字节数组输入流
                ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
                // 使用以前写入队的输入流创建对象输入流
                ObjectInputStream in = new ObjectInputStream(bais);
                // 实现返回序列化对象
                return in.readObject();
            }
        } catch (StreamCorruptedException e) {
            // Corrupt streams, I/O errors and classes that can no longer be loaded are printed and
            // fall through to the null return.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将字节数组转换成十六进制字符串
     *
     * @param src
     * @return
     */
    public static String bytesToHexString(byte[] src) {
        // Null input gives null, and an empty array gives "".
        if (src == null) {
            return null;
        }

        if (src.length == 0) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer(src.length);

        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255. For example, byte -1 becomes 255,
            // giving "ff"; without the mask toHexString(-1) would give "ffffffff".
            String hv = Integer.toHexString(src[i] & 0xFF);
            // Pads one-digit values so every byte yields exactly two characters: 10 becomes "a",
            // then "0A".
            if (hv.length() < 2) {
                stringBuffer.append(0);
            }

            stringBuffer.append(hv.toUpperCase());
        }

        return stringBuffer.toString();
    }

    /**
     * 把字符串转换为字节
     *
     * @param hexString
     * @return
     */

    public static byte[] StringToBytes(String hexString) {
        String hexStr = hexString;
        // Uppercasing lets lowercase input decode. Trim runs before the length check, so
        // surrounding spaces do not break pairing.
        hexStr = hexStr.toUpperCase();
        hexStr = hexStr.trim();

        // An odd length cannot split into byte pairs, so the whole input is rejected.
        if ((hexStr.length() % 2) != 0) {
            return null;
        }

        byte[] result = new byte[hexStr.length() / 2];

        // i advances twice per pass, once in the body and once in the header, so each pass
        // consumes one pair. After the inner i++, i is odd and i / 2 is the pair index: characters
        // at 2 and 3 leave i at 3 and fill result[1].
        for (int i = 0; i < hexStr.length(); i++) {
            int high;
            int low;
            int value;

            high = hexStr.charAt(i);

            if (high >= '0' && high <= '9') {
                high = high - '0';
            } else if (high >= 'A' && high <= 'F') {
                high = high - 'A' + 10;
            } else {
                // Any character outside 0-9 or A-F rejects the whole string, not just that byte.
                return null;
            }

            // The first character is the high nibble. For "7F", 7 << 4 is 112, plus 15 gives 127.
            value = high << 4;
            i++;

            low = hexStr.charAt(i);

            if (low >= '0' && low <= '9') {
                low = low - '0';
            } else if (low >= 'A' && low <= 'F') {
                low = low - 'A' + 10;
            } else {
                return null;
            }

            value += low;

            result[i / 2] = (byte) value;
        }

        return result;
    }
}
