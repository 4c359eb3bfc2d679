/* Stand-in for the app's native libraries libsa.so and libnative-lib.so (their code is not rebuilt):
   every lookup answers with nothing (null), so no hidden string is decoded. Built by the build
   (pom.xml, execution "native-stand-in") into target/native for java.library.path. */
#include <stddef.h>

/* com.code.app.view.main.utils.AppAssetsManager.getAll(String, Boolean): Any? */
void *Java_com_code_app_view_main_utils_AppAssetsManager_getAll(void *env, void *self, void *name, unsigned char flag) {
    return NULL;
}

/* com.code.app.view.main.utils.AppAssetsManager.getVal(String, String, Boolean): String? */
void *Java_com_code_app_view_main_utils_AppAssetsManager_getVal(void *env, void *self, void *name, void *key, unsigned char flag) {
    return NULL;
}
