/*
 * Stand-in for the app's two native libraries, which are not in the project:
 * lib2345_daohang (DaohangApplication.jniCheckAPP) and libinitstart_daohang (DaoHangActivity.daohangStart).
 * build.sh compiles this file into both libraries.
 */
#include <jni.h>

/* The app's signature check. This stand-in cannot verify a signature, so it never reports the
 * app as genuine: 0 means "not verified". */
JNIEXPORT jint JNICALL Java_com_syrilin_DaohangApplication_jniCheckAPP(JNIEnv *env, jobject thiz, jobject context)
{
    return 0;
}

/* Home screen start when AppConfig.isAutoInit is false: builds the layout through initDaoHangView. */
JNIEXPORT jint JNICALL Java_com_syrilin_DaoHangActivity_daohangStart(JNIEnv *env, jobject thiz)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID init = (*env)->GetMethodID(env, cls, "initDaoHangView", "()V");
    if (init == NULL) {
        return -1;
    }
    (*env)->CallVoidMethod(env, thiz, init);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}
