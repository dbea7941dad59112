/* Stand-in for the game's native library cocos2dcpp (its C++ side and the engine):
   it only reports the charge result that the Java side hands it. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_google_miaobao_miaobao_nativeChargeCb(JNIEnv *env, jclass cls, jint chargeID) {
	fprintf(stderr, "nativeChargeCb(%d)\n", chargeID);
}
