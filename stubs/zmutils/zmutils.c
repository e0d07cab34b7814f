/*
 * Stand-in for libzmutils.so, the native library that com.belmetec.util.CommandBuilder loads;
 * the real one can't be had. It implements the one member that the app calls:
 *
 *   byte[] packet(String flag, String atd, String reqCode, String data,
 *                 String bao, String foot, String gprsCmd, String groupNo)
 *
 * Layout of the returned bytes: the eight strings in argument order, each as a 4-byte
 * big-endian signed length followed by that many bytes of its text in UTF-8 (the JVM's
 * modified UTF-8, which is plain UTF-8 for text without NUL or characters above U+FFFF).
 * A null string is the length -1 (FF FF FF FF) with no bytes after it, so null stays apart
 * from the empty string (length 0). stubs/server/server.py reads the same layout.
 */
#include <jni.h>
#include <stdlib.h>

#define FIELDS 8

JNIEXPORT jbyteArray JNICALL Java_com_belmetec_util_CommandBuilder_packet(JNIEnv *env, jclass cls,
        jstring s0, jstring s1, jstring s2, jstring s3, jstring s4, jstring s5, jstring s6, jstring s7)
{
    jstring fields[FIELDS] = { s0, s1, s2, s3, s4, s5, s6, s7 };
    jsize lengths[FIELDS];
    jsize total = 0;
    (void) cls;

    for (int i = 0; i < FIELDS; i++) {
        lengths[i] = fields[i] == NULL ? -1 : (*env)->GetStringUTFLength(env, fields[i]);
        total += 4 + (lengths[i] < 0 ? 0 : lengths[i]);
    }

    /* GetStringUTFRegion writes a terminating NUL, hence the extra byte. */
    char *buf = malloc((size_t) total + 1);
    if (buf == NULL) {
        return NULL;
    }
    jsize pos = 0;
    for (int i = 0; i < FIELDS; i++) {
        unsigned int n = (unsigned int) lengths[i];
        buf[pos++] = (char) (n >> 24);
        buf[pos++] = (char) (n >> 16);
        buf[pos++] = (char) (n >> 8);
        buf[pos++] = (char) n;
        if (lengths[i] > 0) {
            (*env)->GetStringUTFRegion(env, fields[i], 0, (*env)->GetStringLength(env, fields[i]), buf + pos);
            pos += lengths[i];
        }
    }

    jbyteArray result = (*env)->NewByteArray(env, total);
    if (result != NULL) {
        (*env)->SetByteArrayRegion(env, result, 0, total, (const jbyte *) buf);
    }
    free(buf);
    return result;
}
