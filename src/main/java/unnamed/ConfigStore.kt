/*
 * Wraps one encrypted MMKV store as static getters and setters for strings, longs, booleans and
 * ints, and each read returns its default when the key is absent.
 */
package unnamed

import com.tencent.mmkv.MMKV

/**
 * kv is created when this object is first touched, so MMKV.initialize must have run before any of
 * these methods is called.
 */
object ConfigStore {
 // 配置 CryptKey 后，内部会自动加密
 private var kv = MMKV.mmkvWithID(
  "MyID",
  MMKV.SINGLE_PROCESS_MODE,
  "YOUR-CRYPT-KEY"
 )

 @JvmStatic
 fun decodeString(key: String, defaultValue: String = ""): String {
  return kv.decodeString(key, defaultValue).toString()
 }

 @JvmStatic
 fun encodeString(key: String, value: String) {
  kv.encode(key, value)
 }

 @JvmStatic
 fun decodeLong(key: String, defaultValue: Long = 0): Long {
  return kv.decodeLong(key, defaultValue)
 }

 @JvmStatic
 fun encodeLong(key: String, value: Long) {
  kv?.encode(key, value)
 }

 @JvmStatic
 fun decodeBool(key: String, defaultValue: Boolean = false): Boolean {
  return kv.decodeBool(key, defaultValue)
 }

 @JvmStatic
 fun encodeBool(key: String, value: Boolean) {
  kv.encode(key, value)
 }

 @JvmStatic
 fun encodeInt(key: String, value: Int) {
  kv?.encode(key, value)
 }

 @JvmStatic
 fun decodeInt(key: String, defaultValue: Int): Int {
  return kv.decodeInt(key, defaultValue)
 }
}
