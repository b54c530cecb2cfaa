/*
 * Stand-in for the Wi-Fi key SDK's native library wifi_core (com.elbebex.ut.Ct), which is not in
 * the project. It does the protocol's work with OpenSSL's libcrypto (Debian's libssl-dev):
 *   ep(text, key, iv)  AES-128-CBC of text, whose length the caller pads to a multiple of 16
 *                      (Ct.encryptPadded), as lowercase hex; NULL otherwise
 *   dp(hex, key, iv)   the reverse: the decrypted text (UTF-8), NULL for input that is not such hex
 *   md(text, key)      the keyed digest md5(text || key), 16 bytes
 * Key and IV are the first 16 bytes of the given strings, zero-filled, as CipherHelper takes them.
 * build.sh compiles this file into libwifi_core.so.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <openssl/evp.h>

static void block16(JNIEnv *env, jstring s, unsigned char out[16])
{
    memset(out, 0, 16);
    if (s == NULL) {
        return;
    }
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    size_t n = strlen(c);
    memcpy(out, c, n < 16 ? n : 16);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/* AES-128-CBC without padding over len bytes (a multiple of 16); returns out's length or -1. */
static int aes(const unsigned char *in, int len, unsigned char *out, unsigned char key[16], unsigned char iv[16], int enc)
{
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, m = 0, ok = ctx != NULL && len % 16 == 0
        && EVP_CipherInit_ex(ctx, EVP_aes_128_cbc(), NULL, key, iv, enc)
        && EVP_CIPHER_CTX_set_padding(ctx, 0)
        && EVP_CipherUpdate(ctx, out, &n, in, len)
        && EVP_CipherFinal_ex(ctx, out + n, &m);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n + m : -1;
}

static jbyteArray utf8(JNIEnv *env, jstring s, int *len)
{
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    *len = (*env)->GetArrayLength(env, bytes);
    return bytes;
}

JNIEXPORT jstring JNICALL Java_com_elbebex_ut_Ct_ep(JNIEnv *env, jclass cls, jstring text, jstring key, jstring iv, jobject context)
{
    unsigned char k[16], v[16];
    int len;
    if (text == NULL) {
        return NULL;
    }
    jbyteArray bytes = utf8(env, text, &len);
    unsigned char *in = malloc(len + 1), *out = malloc(len + 16);
    char *hex = malloc(2 * len + 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, len, (jbyte *) in);
    block16(env, key, k);
    block16(env, iv, v);
    int n = aes(in, len, out, k, v, 1);
    for (int i = 0; i < n; i++) {
        sprintf(hex + 2 * i, "%02x", out[i]);
    }
    hex[n < 0 ? 0 : 2 * n] = 0;
    jstring result = n < 0 ? NULL : (*env)->NewStringUTF(env, hex);
    free(in);
    free(out);
    free(hex);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_elbebex_ut_Ct_dp(JNIEnv *env, jclass cls, jstring data, jstring key, jstring iv, jobject context)
{
    unsigned char k[16], v[16];
    if (data == NULL) {
        return NULL;
    }
    const char *hex = (*env)->GetStringUTFChars(env, data, NULL);
    int len = strlen(hex) / 2, bad = strlen(hex) % 2;
    unsigned char *in = malloc(len + 1), *out = malloc(len + 16);
    for (int i = 0; i < len && !bad; i++) {
        unsigned int b;
        bad = sscanf(hex + 2 * i, "%2x", &b) != 1;
        in[i] = (unsigned char) b;
    }
    (*env)->ReleaseStringUTFChars(env, data, hex);
    block16(env, key, k);
    block16(env, iv, v);
    int n = bad ? -1 : aes(in, len, out, k, v, 0);
    jstring result = NULL;
    if (n >= 0) {
        jbyteArray bytes = (*env)->NewByteArray(env, n);
        (*env)->SetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
        jclass str = (*env)->FindClass(env, "java/lang/String");
        jmethodID init = (*env)->GetMethodID(env, str, "<init>", "([BLjava/lang/String;)V");
        result = (*env)->NewObject(env, str, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
    }
    free(in);
    free(out);
    return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_elbebex_ut_Ct_md(JNIEnv *env, jclass cls, jstring text, jstring key, jobject context)
{
    int tlen, klen;
    unsigned char digest[16];
    unsigned int dlen = 0;
    jbyteArray t = utf8(env, text, &tlen), k = utf8(env, key, &klen);
    unsigned char *in = malloc(tlen + klen + 1);
    (*env)->GetByteArrayRegion(env, t, 0, tlen, (jbyte *) in);
    (*env)->GetByteArrayRegion(env, k, 0, klen, (jbyte *) in + tlen);
    EVP_Digest(in, tlen + klen, digest, &dlen, EVP_md5(), NULL);
    free(in);
    jbyteArray result = (*env)->NewByteArray(env, dlen);
    (*env)->SetByteArrayRegion(env, result, 0, dlen, (jbyte *) digest);
    return result;
}
