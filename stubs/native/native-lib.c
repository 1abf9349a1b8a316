/*
 * Stand-in for the app's native library "native-lib", which we do not have. The real library
 * returns hidden API addresses; this one writes no address. Each function returns "::" followed
 * by its own Java method name, so that the app's split(":") gives three parts and
 * utils.Base.decode supplies the API base from the api.base setting.
 */
#include <jni.h>

#define ROUTE(cls, name) \
    JNIEXPORT jstring JNICALL Java_com_ixvevex_remittance_##cls##_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, "::" #name); \
    }

ROUTE(auth_LoginActivity, login)
ROUTE(auth_RegisterActivity, register)
ROUTE(auth_RegisterActivity, checkEmail)
ROUTE(auth_RegisterActivity, checkNumber)
ROUTE(auth_RegisterActivity, checkNid)
ROUTE(extras_DrivePurchase, data)
ROUTE(extras_DrivePurchase, drivePurchase)
ROUTE(extras_DrivePurchase, currency)
ROUTE(MainActivity, data)
ROUTE(MainActivity, drives)
ROUTE(activities_live_1chat_LiveChatActivity, chat)
ROUTE(activities_group_1chat_GroupActivity, groupChat)
